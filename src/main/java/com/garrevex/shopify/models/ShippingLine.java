/*
 * Read-only shipping charge with its title, price and taxes.
 */
package com.garrevex.shopify.models;

import java.util.List;

/**
 * A shipping charge of a Shopify order.
 */
public class ShippingLine {

    private String title;
    /**
     * price stays text, so callers parse it into a number themselves.
     */
    private String price;
    private List<TaxLine> tax_lines;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<TaxLine> getTax_lines() {
        return tax_lines;
    }
}
