/*
 * Holds one price line as Gson reads it from the getPrice answer; the private fields are filled by
 * reflection, with JSON keys matching the field names exactly as written, and only getters are
 * offered.
 */
package com.garrevex.restclient.ERPPriceLookupAPI.model;

import java.math.BigDecimal;

public class Price {
    /**
     * BigDecimal keeps the decimal digits of the JSON number exactly.
     */
    private BigDecimal calculatedPrice;
    private BigDecimal costPrice;
    private String currencyCode;
    private BigDecimal currencyPrice;
    private BigDecimal fixedPrice;
    private BigDecimal lineDiscount;
    private BigDecimal price;
    private Long priceGroup;
    private Long priceId;
    private String productCode;
    /**
     * The two flags are primitives, so a key missing from the JSON reads as false, while missing
     * object fields stay null.
     */
    private boolean currencyPriceStatus;
    private boolean customerPrice;

    public BigDecimal getCalculatedPrice() {
        return calculatedPrice;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public BigDecimal getCurrencyPrice() {
        return currencyPrice;
    }

    public BigDecimal getFixedPrice() {
        return fixedPrice;
    }

    public BigDecimal getLineDiscount() {
        return lineDiscount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Long getPriceGroup() {
        return priceGroup;
    }

    public Long getPriceId() {
        return priceId;
    }

    public String getProductCode() {
        return productCode;
    }

    public boolean isCurrencyPriceStatus() {
        return currencyPriceStatus;
    }

    public boolean isCustomerPrice() {
        return customerPrice;
    }

}
