package com.garrevex.shopify.models;

/**
 * An amount in the shop currency and in the currency the customer saw.
 */
public class MoneySet {

    /**
     * Both parts stay null unless they are set; check before use.
     */
    private Money shop_money;
    private Money presentment_money;

    public Money getShop_money() {
        return shop_money;
    }

    public Money getPresentment_money() {
        return presentment_money;
    }
}
