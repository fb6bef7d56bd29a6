/*
 * Holds the fields of a machine to be serialized to JSON for SmartDok, from its category id and
 * code through its purchase date, cost and capacity figures. All fields are objects that start
 * null and are filled through setters; only trailer can also be read back, through isTrailer.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.time.OffsetDateTime;

/**
 * A machine (equipment) sent to SmartDok.
 */
public class SmartDokAPICoreDTOMachineMachineInput {

    @SerializedName("categoryId")
    private Integer categoryId = null;
    @SerializedName("code")
    private String code = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("description")
    private String description = null;
    @SerializedName("comment")
    private String comment = null;
    @SerializedName("internalNumber")
    private String internalNumber = null;
    /**
     * internalCost and pricePerHour are Double values with no unit or currency conversion here,
     * and they are sent as set.
     */
    @SerializedName("internalCost")
    private Double internalCost = null;
    @SerializedName("pricePerHour")
    private Double pricePerHour = null;
    /**
     * dateAcquired keeps its zone offset, so two values for the same instant with different
     * offsets are not equal.
     */
    @SerializedName("dateAcquired")
    private OffsetDateTime dateAcquired = null;
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("trailer")
    private Boolean trailer = null;
    /**
     * modelYear is an Integer while hoursUsed, milageKm, maxTons and maxM3 are Double values, so
     * only the latter can carry fractions such as 1234.5.
     */
    @SerializedName("modelYear")
    private Integer modelYear = null;
    @SerializedName("hoursUsed")
    private Double hoursUsed = null;
    @SerializedName("milageKm")
    private Double milageKm = null;
    @SerializedName("maxTons")
    private Double maxTons = null;
    @SerializedName("maxM3")
    private Double maxM3 = null;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setInternalNumber(String internalNumber) {
        this.internalNumber = internalNumber;
    }

    public void setInternalCost(Double internalCost) {
        this.internalCost = internalCost;
    }

    public void setPricePerHour(Double pricePerHour) {
        this.pricePerHour = pricePerHour;
    }

    public void setDateAcquired(OffsetDateTime dateAcquired) {
        this.dateAcquired = dateAcquired;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns the Boolean object, which is null until setTrailer is called, so a check like if
     * (input.isTrailer()) throws NullPointerException on a fresh object.
     */
    public Boolean isTrailer() {
        return trailer;
    }

    public void setTrailer(Boolean trailer) {
        this.trailer = trailer;
    }

    public void setModelYear(Integer modelYear) {
        this.modelYear = modelYear;
    }

    public void setHoursUsed(Double hoursUsed) {
        this.hoursUsed = hoursUsed;
    }

    public void setMilageKm(Double milageKm) {
        this.milageKm = milageKm;
    }

    public void setMaxTons(Double maxTons) {
        this.maxTons = maxTons;
    }

    public void setMaxM3(Double maxM3) {
        this.maxM3 = maxM3;
    }
}
