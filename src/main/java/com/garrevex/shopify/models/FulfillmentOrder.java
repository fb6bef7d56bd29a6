package com.garrevex.shopify.models;

/**
 * An open fulfillment order of a Shopify order.
 */
public class FulfillmentOrder {

    /**
     * A primitive long, so a missing id reads as 0.
     */
    private long id;

    public long getId() {
        return id;
    }
}
