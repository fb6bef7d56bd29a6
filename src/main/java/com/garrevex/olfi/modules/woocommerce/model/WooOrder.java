package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The legacy API wrapper around one order.
 */
public class WooOrder {

    /**
     * This unwraps {"order": {...}}; the result is null when the body has no order key.
     */
    @SerializedName("order")
    @Expose
    private Order order;

    public Order getOrder() {
        return order;
    }

}
