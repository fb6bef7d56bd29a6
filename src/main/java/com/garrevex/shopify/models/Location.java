/*
 * Location flags read from JSON by Gson; @SerializedName maps the snake_case keys onto the
 * camelCase fields.
 */
package com.garrevex.shopify.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Shopify location.
 */
public class Location {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("fulfills_online_orders")
    @Expose
    private boolean fulfillsOnlineOrders;

    public long getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFulfillsOnlineOrders() {
        return fulfillsOnlineOrders;
    }

}
