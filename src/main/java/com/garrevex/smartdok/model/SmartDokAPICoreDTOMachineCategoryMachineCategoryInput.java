/*
 * Holds the name, comment and active flag of a machine category to be serialized to JSON for
 * SmartDok; each field stays null until its setter is called.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A machine category sent to SmartDok.
 */
public class SmartDokAPICoreDTOMachineCategoryMachineCategoryInput {

    @SerializedName("name")
    private String name = null;
    @SerializedName("comment")
    private String comment = null;
    @SerializedName("isActive")
    private Boolean isActive = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
