/*
 * Receives a sub project deserialized from SmartDok JSON, with its parent nested as a full project
 * object rather than as an id.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sub project as SmartDok returns it.
 */
public class SmartDokAPICoreDTOSubProjectSubProjectOutput {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("subProjectNumber")
    private String subProjectNumber = null;
    @SerializedName("subProjectName")
    private String subProjectName = null;
    @SerializedName("project")
    private SmartDokAPICoreDTOProjectProjectOutput project = null;

    public Integer getId() {
        return id;
    }

    public String getSubProjectNumber() {
        return subProjectNumber;
    }

    public String getSubProjectName() {
        return subProjectName;
    }

    /**
     * Returns null when the JSON carries no project key, so a chained call such as
     * getProject().getId() needs a null check.
     */
    public SmartDokAPICoreDTOProjectProjectOutput getProject() {
        return project;
    }
}
