package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A department as SmartDok returns it.
 */
public class SmartDokAPICoreDTODepartmentDepartmentOutput {

    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
