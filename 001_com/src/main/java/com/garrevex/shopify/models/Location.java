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

    public void setId(long id) {
        this.id = id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFulfillsOnlineOrders() {
        return fulfillsOnlineOrders;
    }

    public void setFulfillsOnlineOrders(boolean fulfillsOnlineOrders) {
        this.fulfillsOnlineOrders = fulfillsOnlineOrders;
    }

}
