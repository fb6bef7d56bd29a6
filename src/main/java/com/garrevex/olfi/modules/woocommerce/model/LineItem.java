/*
 * Maps one order line through Gson; ids, quantity and the money fields are read-only, while name
 * and sku can be overwritten after reading. price, subtotal and subtotal_tax stay strings exactly
 * as the JSON gave them.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An order line.
 */
public class LineItem {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Links the line to a product id; it is null when the JSON has no product_id key.
     */
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * Integer, not int: a line without a quantity key gives null, and unboxing it for arithmetic
     * throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    @SerializedName("subtotal_tax")
    @Expose
    private String subtotalTax;

    public Integer getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getSubtotalTax() {
        return subtotalTax;
    }

}
