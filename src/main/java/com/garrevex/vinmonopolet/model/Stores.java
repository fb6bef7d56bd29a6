/*
 * Represents one store record as Gson reads it from JSON, binding each private field to the key
 * its @SerializedName gives. The nested address object becomes an Address from the same package;
 * every other value stays a plain string. Only getters exist, so the object cannot be changed
 * through its own methods once built.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Vinmonopolet store.
 */
public class Stores {

    @SerializedName("storeId")
    @Expose
    private String storeId;
    @SerializedName("storeName")
    @Expose
    private String storeName;
    /**
     * Kept as the raw string from the input; no set of allowed values is checked here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Parsed recursively into the sibling Address class; null when the record has no address
     * object.
     */
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("managerPhoneNumber")
    @Expose
    private String managerPhoneNumber;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("storeAssortment")
    @Expose
    private String storeAssortment;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStatus() {
        return status;
    }

    public Address getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getManagerPhoneNumber() {
        return managerPhoneNumber;
    }

    public String getRegion() {
        return region;
    }

    public String getCategory() {
        return category;
    }

    public String getStoreAssortment() {
        return storeAssortment;
    }

}
