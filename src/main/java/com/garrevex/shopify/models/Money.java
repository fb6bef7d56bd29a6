package com.garrevex.shopify.models;

/**
 * An amount of money with its currency, as Shopify writes it.
 */
public class Money {

    /**
     * The amount is a string; convert it before doing any arithmetic.
     */
    private String amount;
    private String currency_code;

    public String getAmount() {
        return amount;
    }

    public String getCurrency_code() {
        return currency_code;
    }
}
