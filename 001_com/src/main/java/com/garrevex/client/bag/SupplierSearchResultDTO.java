package com.garrevex.client.bag;

public class SupplierSearchResultDTO {
    private Long supplierId;

    public Long getSupplierId() {
        return supplierId;
    }

}
