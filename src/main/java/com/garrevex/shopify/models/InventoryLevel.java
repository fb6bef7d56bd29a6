package com.garrevex.shopify.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The stock of one inventory item at one location.
 */
public class InventoryLevel {

    /**
     * Read from the key location_id. Expose matters only when Gson skips unannotated fields.
     */
    @SerializedName("location_id")
    @Expose
    private long locationId;

    public long getLocationId() {
        return locationId;
    }

}
