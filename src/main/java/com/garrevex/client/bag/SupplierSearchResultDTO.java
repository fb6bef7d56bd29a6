/*
 * Returns one supplier id, null unless unmarshalling filled it.
 */
package com.garrevex.client.bag;

public class SupplierSearchResultDTO extends BaseDTO {
    private Long supplierId;

    public Long getSupplierId() {
        return supplierId;
    }

}
