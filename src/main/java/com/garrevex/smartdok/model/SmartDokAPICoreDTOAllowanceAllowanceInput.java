/*
 * Holds the values of one allowance for a JSON request body. Gson writes each set field under its
 * SerializedName key and omits any field left null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * An allowance (diet) sent to SmartDok.
 */
public class SmartDokAPICoreDTOAllowanceAllowanceInput {

    @SerializedName("number")
    private String number = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("rate")
    private Double rate = null;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }
}
