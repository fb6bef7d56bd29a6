/*
 * Holds the name and the active and production flags of a goods category to be serialized to JSON
 * for SmartDok.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A goods category sent to SmartDok.
 */
public class SmartDokAPICoreDTOGoodsGoodsCategoryInput {

    @SerializedName("name")
    private String name = null;
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("isProduction")
    private Boolean isProduction = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Sets the same field as setIsProduction but returns this, so it can be chained after
     * construction.
     */
    public SmartDokAPICoreDTOGoodsGoodsCategoryInput isProduction(Boolean isProduction) {
        this.isProduction = isProduction;
        return this;
    }

    public void setIsProduction(Boolean isProduction) {
        this.isProduction = isProduction;
    }
}
