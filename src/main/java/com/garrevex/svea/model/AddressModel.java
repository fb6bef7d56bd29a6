/*
 * Holds a debtor's address for the JSON sent to Svea, with Gson writing each field under its
 * annotated key. There are setters and no getters, so the values leave the object only through
 * Gson's field access.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * The address of a debtor.
 */
public class AddressModel {

    @SerializedName("addressLine1")
    private String addressLine1 = null;
    @SerializedName("postalCode")
    private String postalCode = null;
    @SerializedName("city")
    private String city = null;
    /**
     * countryCode is a free string; no format is checked here.
     */
    @SerializedName("countryCode")
    private String countryCode = null;

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
