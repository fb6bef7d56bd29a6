package com.garrevex.shopify.models;

/**
 * A tax charged on an order line or a shipping line.
 */
public class TaxLine {

    /**
     * price_set holds the tax in both the shop and the presentment currency.
     */
    private MoneySet price_set;

    public MoneySet getPrice_set() {
        return price_set;
    }
}
