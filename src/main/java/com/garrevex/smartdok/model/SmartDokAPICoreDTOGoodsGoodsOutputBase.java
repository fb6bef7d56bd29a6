/*
 * Holds the id, name, amount and unit id of goods, read from SmartDok JSON either on its own or
 * nested in a consumption or transportation record.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * Goods as SmartDok returns them.
 */
public class SmartDokAPICoreDTOGoodsGoodsOutputBase {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("amount")
    private Double amount = null;
    /**
     * The unit comes only as an id.
     */
    @SerializedName("unitId")
    private Integer unitId = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getUnitId() {
        return unitId;
    }
}
