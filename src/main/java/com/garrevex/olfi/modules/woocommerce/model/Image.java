/*
 * Describes a product image in both directions: id and title are read from the JSON, while src,
 * alt and position only have setters for building an image to send.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image of a product.
 */
public class Image {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("alt")
    @Expose
    private String alt;
    /**
     * Leaving it unset keeps it null, not 0, and Gson by default then omits the key.
     */
    @SerializedName("position")
    @Expose
    private Integer position;

    public Integer getId() {
        return id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

}
