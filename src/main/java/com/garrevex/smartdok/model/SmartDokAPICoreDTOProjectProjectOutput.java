/*
 * Receives a project deserialized from SmartDok JSON, with its id, number, name and owner email;
 * it is also nested in SmartDokAPICoreDTOSubProjectSubProjectOutput.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A project as SmartDok returns it.
 */
public class SmartDokAPICoreDTOProjectProjectOutput {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("projectNumber")
    private String projectNumber = null;
    @SerializedName("projectName")
    private String projectName = null;
    @SerializedName("projectOwnerEmail")
    private String projectOwnerEmail = null;

    /**
     * id is the numeric key, separate from the text projectNumber.
     */
    public Integer getId() {
        return id;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectOwnerEmail() {
        return projectOwnerEmail;
    }
}
