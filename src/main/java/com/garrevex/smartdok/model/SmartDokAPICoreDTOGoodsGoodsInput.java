/*
 * Holds one goods item to be serialized to JSON for SmartDok, with its category and unit given
 * only by id; every field is written through a setter and none is read back.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * Goods sent to SmartDok.
 */
public class SmartDokAPICoreDTOGoodsGoodsInput {

    /**
     * categoryId and unitId are Integer objects, so null leaves them unset rather than sending
     * zero.
     */
    @SerializedName("categoryId")
    private Integer categoryId = null;
    @SerializedName("number")
    private String number = null;
    @SerializedName("name")
    private String name = null;
    /**
     * price and amount are stored as given, with no check here for sign or range.
     */
    @SerializedName("price")
    private Double price = null;
    @SerializedName("amount")
    private Double amount = null;
    @SerializedName("unitId")
    private Integer unitId = null;
    @SerializedName("isActive")
    private Boolean isActive = null;
    @SerializedName("isProduction")
    private Boolean isProduction = null;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsProduction(Boolean isProduction) {
        this.isProduction = isProduction;
    }
}
