/*
 * Receives one goods transportation record deserialized from SmartDok JSON, with the same fields
 * as a goods consumption record plus kilometer. The two classes share no supertype, so code that
 * handles both must read each one through its own getters.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.time.OffsetDateTime;

/**
 * Goods transported for a project, as SmartDok returns it.
 */
public class SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("date")
    private OffsetDateTime date = null;
    @SerializedName("goodsId")
    private Integer goodsId = null;
    @SerializedName("goods")
    private SmartDokAPICoreDTOGoodsGoodsOutputBase goods = null;
    @SerializedName("amount")
    private Double amount = null;
    @SerializedName("comment")
    private String comment = null;
    @SerializedName("projectId")
    private Integer projectId = null;
    /**
     * subProject is a nested object, and its getProject() is null when the JSON nests no project
     * inside it.
     */
    @SerializedName("subProject")
    private SmartDokAPICoreDTOSubProjectSubProjectOutput subProject = null;
    @SerializedName("user")
    private SmartDokAPICoreDTOUserUserOutput user = null;
    /**
     * kilometer is a Double object and is null when the answer omits it.
     */
    @SerializedName("kilometer")
    private Double kilometer = null;

    public Integer getId() {
        return id;
    }

    public OffsetDateTime getDate() {
        return date;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public SmartDokAPICoreDTOGoodsGoodsOutputBase getGoods() {
        return goods;
    }

    public Double getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public SmartDokAPICoreDTOSubProjectSubProjectOutput getSubProject() {
        return subProject;
    }

    public SmartDokAPICoreDTOUserUserOutput getUser() {
        return user;
    }

    /**
     * Callers that add up distances must skip or default null values before unboxing, or a
     * NullPointerException is thrown.
     */
    public Double getKilometer() {
        return kilometer;
    }
}
