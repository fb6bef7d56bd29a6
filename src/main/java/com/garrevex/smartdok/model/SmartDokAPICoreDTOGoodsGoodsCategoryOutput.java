package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A goods category as SmartDok returns it.
 */
public class SmartDokAPICoreDTOGoodsGoodsCategoryOutput {

    /**
     * Only the id is mapped, so any other key in the answer is dropped.
     */
    @SerializedName("id")
    private Integer id = null;

    public Integer getId() {
        return id;
    }
}
