/*
 * Holds the receiver data for an order in seven String fields, each set by its own setter with the
 * value stored unchanged and unchecked. The class exposes no getters.
 */
package com.zentano.model;

/**
 * The receiver of an order sent to Ongoing WMS.
 */
public class Consignee {

    private String customerNumber;
    private String name;
    private String address1;
    private String address2;
    /**
     * The postcode is kept as a String, so leading zeros are preserved.
     */
    private String postCode;
    private String city;
    private String countryCode;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
