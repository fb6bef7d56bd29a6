package com.garrevex.shopify.models;

import java.util.List;

/**
 * The fulfillment orders that Shopify returns for one order.
 */
public class FulfillmentOrdersResponse {

    /**
     * Null when the answer lacks this key.
     */
    private List<FulfillmentOrder> fulfillment_orders;

    public List<FulfillmentOrder> getFulfillment_orders() {
        return fulfillment_orders;
    }
}
