/*
 * Holds the number, name and active flag of a department to be serialized to JSON for SmartDok;
 * the fields are only written, through setters, and stay null until set.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A department sent to SmartDok.
 */
public class SmartDokAPICoreDTODepartmentDepartmentInput {

    @SerializedName("number")
    private String number = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("isActive")
    private Boolean isActive = null;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
