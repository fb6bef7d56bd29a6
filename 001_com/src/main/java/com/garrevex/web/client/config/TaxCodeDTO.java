package com.garrevex.web.client.config;

public class TaxCodeDTO {
    private Object taxCodeId;

    public Object getTaxCodeId() {
        return taxCodeId;
    }

}
