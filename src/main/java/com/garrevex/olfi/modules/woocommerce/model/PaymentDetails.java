/*
 * Reads an order's payment method title and paid flag through Gson; method_id has no getter, and
 * paid is a Boolean that is null, neither true nor false, when the key is missing.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment details of an order (legacy API).
 */
public class PaymentDetails {

    @SerializedName("method_id")
    @Expose
    private String methodId;
    @SerializedName("method_title")
    @Expose
    private String methodTitle;
    @SerializedName("paid")
    @Expose
    private Boolean paid;

    public String getMethodTitle() {
        return methodTitle;
    }

    public Boolean getPaid() {
        return paid;
    }

}
