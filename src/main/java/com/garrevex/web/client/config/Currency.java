/*
 * A currency's code and boxed id, both read-only here; the id is null until populated.
 */
package com.garrevex.web.client.config;

public class Currency extends BaseModel {
    private String currencyCode;
    private Integer currencyId;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

}
