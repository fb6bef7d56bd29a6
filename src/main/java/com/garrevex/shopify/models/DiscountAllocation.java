package com.garrevex.shopify.models;

/**
 * The part of a discount that falls on one order line.
 */
public class DiscountAllocation {

    /**
     * The snake-case name matches the JSON key, so Gson fills it as is.
     */
    private MoneySet amount_set;

    public MoneySet getAmount_set() {
        return amount_set;
    }
}
