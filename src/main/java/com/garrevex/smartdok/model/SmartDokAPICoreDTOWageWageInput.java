/*
 * Holds the changed fields of a wage to be serialized to JSON for SmartDok; it matches
 * SmartDokAPICoreDTOWageCreateWageInput without isAbsence.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A changed wage sent to SmartDok.
 */
public class SmartDokAPICoreDTOWageWageInput {

    /**
     * Every field starts null, so a field whose setter is never called is left out when the object
     * is serialized by a Gson instance with default settings.
     */
    @SerializedName("number")
    private String number = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("export")
    private Boolean export = null;
    @SerializedName("rate")
    private Double rate = null;
    @SerializedName("hourlyCost")
    private Double hourlyCost = null;
    /**
     * order is an Integer, so null stays distinct from zero.
     */
    @SerializedName("order")
    private Integer order = null;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setExport(Boolean export) {
        this.export = export;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setHourlyCost(Double hourlyCost) {
        this.hourlyCost = hourlyCost;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
