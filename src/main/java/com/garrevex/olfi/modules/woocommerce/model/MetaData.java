package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A meta data entry of an order; its value may be any JSON value.
 */
public class MetaData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Gson fills this with whatever JSON type arrives: String, Double, Boolean, List or Map, or
     * null, so callers must check the type before casting.
     */
    @SerializedName("value")
    @Expose
    private Object value;

    public Integer getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

}
