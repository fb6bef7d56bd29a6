package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A machine category as SmartDok returns it.
 */
public class SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput {

    /**
     * Only the id is mapped, and other keys in the answer are ignored.
     */
    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
