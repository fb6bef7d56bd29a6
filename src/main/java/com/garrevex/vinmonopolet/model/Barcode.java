/*
 * Maps a JSON object holding a gtin string and an isMainGtin flag onto a Serializable bean through
 * Gson's SerializedName bindings.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Barcode implements Serializable {

    @SerializedName("gtin")
    @Expose
    private String gtin;
    /**
     * Boxed Boolean rather than boolean, so a missing or null JSON value stays null instead of
     * becoming false; callers that unbox it must handle null first.
     */
    @SerializedName("isMainGtin")
    @Expose
    private Boolean isMainGtin;
    private final static long serialVersionUID = 123339003033251269L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Barcode() {
    }

    public Barcode(String gtin, Boolean isMainGtin) {
        super();
        this.gtin = gtin;
        this.isMainGtin = isMainGtin;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public Boolean getIsMainGtin() {
        return isMainGtin;
    }

    public void setIsMainGtin(Boolean isMainGtin) {
        this.isMainGtin = isMainGtin;
    }

}
