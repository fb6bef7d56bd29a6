package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * An allowance as SmartDok returns it.
 */
public class SmartDokAPICoreDTOAllowanceAllowanceOutput {

    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
