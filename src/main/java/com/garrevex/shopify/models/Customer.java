/*
 * Read-only customer data filled by reflection, since there are no setters.
 */
package com.garrevex.shopify.models;

/**
 * The customer of a Shopify order.
 */
public class Customer {

    /**
     * id is a primitive long, so a missing id reads as 0, not null.
     */
    private long id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone;

    public long getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
