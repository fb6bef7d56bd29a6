/*
 * Holds a sub project to be serialized to JSON for SmartDok, tied to its parent project only by
 * projectId.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sub project sent to SmartDok.
 */
public class SmartDokAPICoreDTOSubProjectSubProjectInput {

    @SerializedName("projectId")
    private Integer projectId = null;
    @SerializedName("subProjectNumber")
    private String subProjectNumber = null;
    @SerializedName("subProjectName")
    private String subProjectName = null;
    @SerializedName("isActive")
    private Boolean isActive = null;

    /**
     * projectId is an Integer, so null stays distinct from a project id of zero.
     */
    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    /**
     * The number and name are free strings, sent as set.
     */
    public void setSubProjectNumber(String subProjectNumber) {
        this.subProjectNumber = subProjectNumber;
    }

    public void setSubProjectName(String subProjectName) {
        this.subProjectName = subProjectName;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
