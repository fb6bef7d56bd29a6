package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The legacy API wrapper around one product.
 */
public class Product {

    /**
     * This unwraps the legacy body {"product": {...}}; the result is null when that key is
     * missing.
     */
    @SerializedName("product")
    @Expose
    private Product_ product;

    public Product_ getProduct() {
        return product;
    }

}
