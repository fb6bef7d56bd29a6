/*
 * Holds the code of the currency an expense is given in.
 */
package com.garrevex.restclient.expense.models;

public class Currency {
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

}
