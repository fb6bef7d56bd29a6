/*
 * Holds one customer address as five mutable text fields, read and written through getters and
 * setters. Values are stored as given, with no checks, so null or empty text passes through.
 * Location carries the same five fields plus an address name.
 */
package com.garrevex.handyman.model;

/**
 * An address of a Handyman customer.
 */
public class Address {

    private String address1;
    private String address2;
    private String streetNo;
    private String postalCode;
    private String postalArea;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalArea() {
        return postalArea;
    }

    public void setPostalArea(String postalArea) {
        this.postalArea = postalArea;
    }
}
