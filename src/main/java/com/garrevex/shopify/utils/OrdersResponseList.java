package com.garrevex.shopify.utils;

import com.garrevex.shopify.models.Order;

import java.util.List;

/**
 * The list of orders that the orders endpoint returns.
 */
public class OrdersResponseList {

    /**
     * This is null if the response has no orders key.
     */
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
