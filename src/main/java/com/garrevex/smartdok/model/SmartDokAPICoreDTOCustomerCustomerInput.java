/*
 * Collects the customer fields that are serialized to JSON, under the names in the annotations,
 * when a customer is sent to SmartDok. Every field starts null and is only written, through its
 * setter or the chaining isActive method, and none has a getter.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A customer sent to SmartDok.
 */
public class SmartDokAPICoreDTOCustomerCustomerInput {

    /**
     * Each field is a String or Boolean object, so null can stand for a value not given, and Gson
     * with default settings leaves null fields out of the JSON.
     */
    @SerializedName("customerName")
    private String customerName = null;
    @SerializedName("customerNumber")
    private String customerNumber = null;
    @SerializedName("organizationNumber")
    private String organizationNumber = null;
    @SerializedName("email")
    private String email = null;
    @SerializedName("address")
    private String address = null;
    @SerializedName("zipCode")
    private String zipCode = null;
    @SerializedName("city")
    private String city = null;
    /**
     * alternativeAddress, alternativeZipCode and alternativeCity have setters of their own apart
     * from address, zipCode and city, so either group can be filled without the other.
     */
    @SerializedName("alternativeAddress")
    private String alternativeAddress = null;
    @SerializedName("alternativeZipCode")
    private String alternativeZipCode = null;
    @SerializedName("alternativeCity")
    private String alternativeCity = null;
    @SerializedName("mobileNumber")
    private String mobileNumber = null;
    @SerializedName("phoneNumber")
    private String phoneNumber = null;
    @SerializedName("comment")
    private String comment = null;
    @SerializedName("isActive")
    private Boolean isActive = null;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAlternativeAddress(String alternativeAddress) {
        this.alternativeAddress = alternativeAddress;
    }

    public void setAlternativeZipCode(String alternativeZipCode) {
        this.alternativeZipCode = alternativeZipCode;
    }

    public void setAlternativeCity(String alternativeCity) {
        this.alternativeCity = alternativeCity;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Unlike the setters, this returns this so the call can be chained, as in new
     * SmartDokAPICoreDTOCustomerCustomerInput().isActive(true); passing null clears the flag
     * again.
     */
    public SmartDokAPICoreDTOCustomerCustomerInput isActive(Boolean isActive) {
        this.isActive = isActive;
        return this;
    }
}
