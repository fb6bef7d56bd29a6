package com.zentano.model;

/**
 * The status of an order in Ongoing WMS: its number (400 and above once the order is sent) and
 * its text.
 */
public class OrderStatus {

    /**
     * An Integer, so a missing status number is null. Check it before unboxing or comparing it
     * with 400.
     */
    private Integer number;
    private String text;

    public Integer getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}
