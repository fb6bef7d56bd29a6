/*
 * Holds the order page's decimal count, saved as client config under CONFIG_ID; the count starts
 * at 2.
 */
package com.garrevex.options.pages.controller.orders;

public class OrderVisualSettings {
    public static final String CONFIG_ID = "orderVisualSettings";

    private int decimalCount = 2;


    public int getDecimalCount() {
        return this.decimalCount;
    }


    public void setDecimalCount( int decimalCount ) {
        this.decimalCount = decimalCount;
    }

}
