package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The legacy API wrapper around a list of orders.
 */
public class WooOrders {

    /**
     * This is null, not an empty list, when the body has no orders key.
     */
    @SerializedName("orders")
    @Expose
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

}
