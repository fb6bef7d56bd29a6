/*
 * Reads one shipping line of an order through Gson, exposing only its id, method id and method
 * title; any key missing from the JSON leaves that getter returning null.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shipping line of an order.
 */
public class ShippingLine {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("method_id")
    @Expose
    private String methodId;
    @SerializedName("method_title")
    @Expose
    private String methodTitle;

    public Integer getId() {
        return id;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getMethodTitle() {
        return methodTitle;
    }

}
