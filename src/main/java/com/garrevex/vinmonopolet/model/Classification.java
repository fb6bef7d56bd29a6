/*
 * Holds a product's type and group identifiers, read from the JSON keys productTypeId and
 * productGroupId; both stay strings, and either is null when its key is absent.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How a product is classified: its type and group.
 */
public class Classification {

    @SerializedName("productTypeId")
    @Expose
    private String productTypeId;
    @SerializedName("productGroupId")
    @Expose
    private String productGroupId;

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

}
