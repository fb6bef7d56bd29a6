/*
 * Describes the debtor of a new case for the JSON body that createCase sends. Gson writes each
 * field under its annotated key and each enum constant under its annotated name. All fields start
 * null and only setters exist, so the caller sets just what applies. Nothing is validated here.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

/**
 * The debtor of a new case: a private person or a company, with address and contact details.
 */
public class DebtorModel {

    /**
     * Whether the debtor is a private person or a company.
     */
    public enum TypeEnum {
        /**
         * Gson writes this constant as PrivatePerson, not as the Java name PRIVATEPERSON.
         */
        @SerializedName("PrivatePerson")
        PRIVATEPERSON,
        /**
         * Written as Company in the JSON.
         */
        @SerializedName("Company")
        COMPANY
    }

    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("externalId")
    private String externalId = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("socialNumber")
    private String socialNumber = null;

    /**
     * The date is an org.threeten.bp OffsetDateTime, so it carries its own offset.
     */
    @SerializedName("birthDate")
    private OffsetDateTime birthDate = null;

    /**
     * The address becomes a nested object in the JSON, not flat fields on the debtor.
     */
    @SerializedName("address")
    private AddressModel address = null;

    /**
     * The contact fields are independent strings, and any of them may stay null.
     */
    @SerializedName("email")
    private String email = null;

    @SerializedName("mobilePhone")
    private String mobilePhone = null;

    @SerializedName("privatePhone")
    private String privatePhone = null;

    @SerializedName("workPhone")
    private String workPhone = null;

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocialNumber(String socialNumber) {
        this.socialNumber = socialNumber;
    }

    public void setBirthDate(OffsetDateTime birthDate) {
        this.birthDate = birthDate;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPrivatePhone(String privatePhone) {
        this.privatePhone = privatePhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }
}
