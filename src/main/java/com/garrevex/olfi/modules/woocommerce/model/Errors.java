package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The error list returned by the WooCommerce API.
 */
public class Errors {

    /**
     * This is null, not an empty list, when the response has no errors key.
     */
    @SerializedName("errors")
    @Expose
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }

}
