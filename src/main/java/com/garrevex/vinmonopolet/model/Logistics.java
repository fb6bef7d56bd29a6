/*
 * Carries a product's logistics data parsed from JSON by Gson: wholesaler, vendor and manufacturer
 * names and ids, a barcode list and a minimum order quantity. Fields are filled only reflectively,
 * so any absent key yields null.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logistics of a product: wholesaler, manufacturer, barcodes and minimum order.
 */
public class Logistics {

    @SerializedName("wholesalerId")
    @Expose
    private String wholesalerId;
    @SerializedName("wholesalerName")
    @Expose
    private String wholesalerName;
    @SerializedName("vendorName")
    @Expose
    private String vendorName;
    @SerializedName("manufacturerId")
    @Expose
    private String manufacturerId;
    @SerializedName("manufacturerName")
    @Expose
    private String manufacturerName;
    /**
     * Gson takes the element type Barcode from the field's generic type; the list is null, not
     * empty, when the key is missing.
     */
    @SerializedName("barcodes")
    @Expose
    private List<Barcode> barcodes;
    /**
     * A boxed Double, so an absent value stays null rather than 0.0; unboxing the getter's result
     * without a check throws NullPointerException.
     */
    @SerializedName("minimumOrderQuantity")
    @Expose
    private Double minimumOrderQuantity;

    public String getWholesalerId() {
        return wholesalerId;
    }

    public String getWholesalerName() {
        return wholesalerName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    public Double getMinimumOrderQuantity() {
        return minimumOrderQuantity;
    }

}
