/*
 * Holds a project to be serialized to JSON for SmartDok: its number and name, state flags,
 * location, customer id, start date and two groups of contact fields. Every field is written only
 * through a plain setter and none is read back, so the object serves as a one-way request body.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.time.OffsetDateTime;

/**
 * A project sent to SmartDok.
 */
public class SmartDokAPICoreDTOProjectProjectInput {

    @SerializedName("projectNumber")
    private String projectNumber = null;
    @SerializedName("projectName")
    private String projectName = null;
    /**
     * isActive and finished are set by separate setters, and each is sent as given.
     */
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("location")
    private String location = null;
    /**
     * customerId is an Integer, so null stays distinct from zero.
     */
    @SerializedName("customerId")
    private Integer customerId = null;
    /**
     * startDate is a java.time.OffsetDateTime holding a date with time and zone offset, so a plain
     * date must be given a time and an offset before it can be set.
     */
    @SerializedName("startDate")
    private OffsetDateTime startDate = null;
    @SerializedName("finished")
    private Boolean finished = null;
    /**
     * The projectOwner fields and the clientCompany fields are independent strings with no format
     * check, so an email or mobile value is sent exactly as set.
     */
    @SerializedName("projectOwnerName")
    private String projectOwnerName = null;
    @SerializedName("projectOwnerEmail")
    private String projectOwnerEmail = null;
    @SerializedName("projectOwnerMobile")
    private String projectOwnerMobile = null;
    @SerializedName("clientCompanyContact")
    private String clientCompanyContact = null;
    @SerializedName("clientCompanyName")
    private String clientCompanyName = null;
    @SerializedName("clientCompanyEmail")
    private String clientCompanyEmail = null;
    @SerializedName("clientCompanyMobile")
    private String clientCompanyMobile = null;

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setStartDate(OffsetDateTime startDate) {
        this.startDate = startDate;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public void setProjectOwnerName(String projectOwnerName) {
        this.projectOwnerName = projectOwnerName;
    }

    public void setProjectOwnerEmail(String projectOwnerEmail) {
        this.projectOwnerEmail = projectOwnerEmail;
    }

    public void setProjectOwnerMobile(String projectOwnerMobile) {
        this.projectOwnerMobile = projectOwnerMobile;
    }

    public void setClientCompanyContact(String clientCompanyContact) {
        this.clientCompanyContact = clientCompanyContact;
    }

    public void setClientCompanyName(String clientCompanyName) {
        this.clientCompanyName = clientCompanyName;
    }

    public void setClientCompanyEmail(String clientCompanyEmail) {
        this.clientCompanyEmail = clientCompanyEmail;
    }

    public void setClientCompanyMobile(String clientCompanyMobile) {
        this.clientCompanyMobile = clientCompanyMobile;
    }
}
