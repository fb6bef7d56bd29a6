/*
 * Carries nine numeric JSON fields bound by Gson, seven as Double and two as Integer, each with a
 * getter and a setter. It declares no constructor and does not implement Serializable, so Gson
 * builds it through the implicit no-argument constructor and every field starts as null.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceElement {

    /**
     * No field is computed from another; salesPrice, markup and the tax fields are stored exactly
     * as the JSON gives them, so any total has to be summed by the caller.
     */
    @SerializedName("salesPrice")
    @Expose
    private Double salesPrice;
    @SerializedName("markup")
    @Expose
    private Double markup;
    @SerializedName("dduPrice")
    @Expose
    private Double dduPrice;
    @SerializedName("salesPricePrLiter")
    @Expose
    private Double salesPricePrLiter;
    @SerializedName("valueAddedTax")
    @Expose
    private Double valueAddedTax;
    @SerializedName("alcoholTax")
    @Expose
    private Double alcoholTax;
    /**
     * ecoTax and bottleReturnValue are Integer while the other amounts are Double, so Gson fails
     * on a fractional JSON value for these two rather than truncating it.
     */
    @SerializedName("ecoTax")
    @Expose
    private Integer ecoTax;
    @SerializedName("packagingTax")
    @Expose
    private Double packagingTax;
    @SerializedName("bottleReturnValue")
    @Expose
    private Integer bottleReturnValue;

    public Double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Double getMarkup() {
        return markup;
    }

    public void setMarkup(Double markup) {
        this.markup = markup;
    }

    public Double getDduPrice() {
        return dduPrice;
    }

    public void setDduPrice(Double dduPrice) {
        this.dduPrice = dduPrice;
    }

    public Double getSalesPricePrLiter() {
        return salesPricePrLiter;
    }

    public void setSalesPricePrLiter(Double salesPricePrLiter) {
        this.salesPricePrLiter = salesPricePrLiter;
    }

    public Double getValueAddedTax() {
        return valueAddedTax;
    }

    public void setValueAddedTax(Double valueAddedTax) {
        this.valueAddedTax = valueAddedTax;
    }

    public Double getAlcoholTax() {
        return alcoholTax;
    }

    public void setAlcoholTax(Double alcoholTax) {
        this.alcoholTax = alcoholTax;
    }

    public Integer getEcoTax() {
        return ecoTax;
    }

    public void setEcoTax(Integer ecoTax) {
        this.ecoTax = ecoTax;
    }

    public Double getPackagingTax() {
        return packagingTax;
    }

    public void setPackagingTax(Double packagingTax) {
        this.packagingTax = packagingTax;
    }

    public Integer getBottleReturnValue() {
        return bottleReturnValue;
    }

    public void setBottleReturnValue(Integer bottleReturnValue) {
        this.bottleReturnValue = bottleReturnValue;
    }

}
