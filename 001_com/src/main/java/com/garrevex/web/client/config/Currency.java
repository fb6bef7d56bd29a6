package com.garrevex.web.client.config;

public class Currency extends BaseModel {
    private String currencyCode;
    private Object currencyId;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Object getCurrencyId() {
        return currencyId;
    }

}
