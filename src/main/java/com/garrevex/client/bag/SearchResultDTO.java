/*
 * Returns a customer id and a product id; both are null unless unmarshalled.
 */
package com.garrevex.client.bag;

public class SearchResultDTO extends BaseDTO {
    private Long customerId;
    private Long productId;

    public Long getCustomerId() {
        return customerId;
    }

    public Long getProductId() {
        return productId;
    }

}
