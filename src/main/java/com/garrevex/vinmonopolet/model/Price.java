/*
 * Maps one JSON price entry, made of a validity string, two Double amounts and an Integer return
 * value, onto a Serializable bean through Gson. No arithmetic links the fields: salesPricePrLiter
 * is stored as read, not derived from salesPrice.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable
{

    @SerializedName("priceValidFrom")
    @Expose
    private String priceValidFrom;
    /**
     * Double, so amounts carry binary floating-point rounding; for example 0.1 plus 0.2 gives
     * 0.30000000000000004, so exact money arithmetic needs conversion to BigDecimal.
     */
    @SerializedName("salesPrice")
    @Expose
    private Double salesPrice;
    @SerializedName("salesPricePrLiter")
    @Expose
    private Double salesPricePrLiter;
    /**
     * Integer, unlike the Double amounts, so Gson rejects a JSON value with a fractional part here
     * instead of rounding it.
     */
    @SerializedName("bottleReturnValue")
    @Expose
    private Integer bottleReturnValue;
    private final static long serialVersionUID = 7108706942098660421L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Price() {
    }

    public Price(String priceValidFrom, Double salesPrice, Double salesPricePrLiter, Integer bottleReturnValue) {
        super();
        this.priceValidFrom = priceValidFrom;
        this.salesPrice = salesPrice;
        this.salesPricePrLiter = salesPricePrLiter;
        this.bottleReturnValue = bottleReturnValue;
    }

    public String getPriceValidFrom() {
        return priceValidFrom;
    }

    public void setPriceValidFrom(String priceValidFrom) {
        this.priceValidFrom = priceValidFrom;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Double getSalesPricePrLiter() {
        return salesPricePrLiter;
    }

    public void setSalesPricePrLiter(Double salesPricePrLiter) {
        this.salesPricePrLiter = salesPricePrLiter;
    }

    public Integer getBottleReturnValue() {
        return bottleReturnValue;
    }

    public void setBottleReturnValue(Integer bottleReturnValue) {
        this.bottleReturnValue = bottleReturnValue;
    }

}
