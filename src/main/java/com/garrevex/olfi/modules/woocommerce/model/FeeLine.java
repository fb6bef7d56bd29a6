/*
 * Reads one fee of an order through Gson; id has no getter, and total and total_tax stay the JSON
 * text, so amounts must be parsed before any sum.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fee line of an order.
 */
public class FeeLine {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("total_tax")
    @Expose
    private String total_tax;

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_tax() {
        return total_tax;
    }

}
