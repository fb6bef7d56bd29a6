/*
 * Holds a store's postal details as Gson reads them from JSON, binding each private field to the
 * key its @SerializedName names; @Expose keeps the field when Gson is built to skip unexposed
 * ones.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address of a store.
 */
public class Address {

    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("organisationNumber")
    @Expose
    private String organisationNumber;
    @SerializedName("globalLocationNumber")
    @Expose
    private String globalLocationNumber;

    /**
     * With no setters or constructor, values arrive only by reflection, so each getter returns
     * null when the JSON lacked that key.
     */
    public String getStreet() {
        return street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getOrganisationNumber() {
        return organisationNumber;
    }

    public String getGlobalLocationNumber() {
        return globalLocationNumber;
    }

}
