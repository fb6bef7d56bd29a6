package com.garrevex.restclient.currency.model;

public class CurrencyConversionDTO {
    private Object currencyFactor;
    private Object currencyPrice;
    private Object currencyUpdatedDate;
    private Object unit;

    public Object getCurrencyFactor() {
        return currencyFactor;
    }

    public Object getCurrencyPrice() {
        return currencyPrice;
    }

    public Object getCurrencyUpdatedDate() {
        return currencyUpdatedDate;
    }

    public Object getUnit() {
        return unit;
    }

}
