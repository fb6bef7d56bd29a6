package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A wage as SmartDok returns it.
 */
public class SmartDokAPICoreDTOWageWageOutput {

    /**
     * Only the id is mapped from the answer.
     */
    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
