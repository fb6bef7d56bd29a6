/*
 * Holds address fields for reading only: there are no setters or constructor, so the fields get
 * their values only by reflection, for example from a JSON mapper.
 */
package com.garrevex.shopify.models;

/**
 * A billing or shipping address of a Shopify order.
 */
public class Address {

    /**
     * Each field stays null when the input has no value for it, so callers check before use.
     */
    private String first_name;
    private String last_name;
    private String address1;
    private String address2;
    private String city;
    private String zip;
    private String country_code;
    private String phone;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getPhone() {
        return phone;
    }
}
