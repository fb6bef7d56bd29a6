/*
 * Exposes only a tax code id, typed as Object and read-only.
 */
package com.garrevex.web.client.config;

public class TaxCodeDTO extends BaseDTO {
    private Object taxCodeId;

    public Object getTaxCodeId() {
        return taxCodeId;
    }

}
