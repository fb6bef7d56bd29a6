/*
 * Holds the answer of a currency price query, filled from JSON with no setters.
 */
package com.garrevex.restclient.currency.model;

import java.math.BigDecimal;
import java.util.Date;

public class CurrencyConversionDTO {
    /**
     * BigDecimal keeps every decimal digit the JSON gives, without double rounding.
     */
    private BigDecimal currencyFactor;
    private BigDecimal currencyPrice;
    private Date currencyUpdatedDate;
    /**
     * An Integer, so it is null when absent.
     */
    private Integer unit;

    public BigDecimal getCurrencyFactor() {
        return currencyFactor;
    }

    public BigDecimal getCurrencyPrice() {
        return currencyPrice;
    }

    public Date getCurrencyUpdatedDate() {
        return currencyUpdatedDate;
    }

    public Integer getUnit() {
        return unit;
    }

}
