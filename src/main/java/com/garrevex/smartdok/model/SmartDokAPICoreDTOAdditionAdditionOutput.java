package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * An addition as SmartDok returns it.
 */
public class SmartDokAPICoreDTOAdditionAdditionOutput {

    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
