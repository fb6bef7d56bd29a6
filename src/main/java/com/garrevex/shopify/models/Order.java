/*
 * Read-only order tree filled by reflection: the order holds its customer, two addresses, its line
 * items and its shipping lines, and its amounts nest as MoneySet values with a shop and a
 * presentment currency.
 */
package com.garrevex.shopify.models;

import java.util.Date;
import java.util.List;

/**
 * A Shopify order as the REST Admin API returns it.
 */
public class Order {

    /**
     * The primitive id, order_number and number read as 0 when the input lacks them.
     */
    private long id;
    private int order_number;
    private int number;
    /**
     * created_at is a Date, so how the timestamp text becomes a Date depends on the mapper's date
     * settings.
     */
    private Date created_at;
    private String email;
    private String contact_email;
    private String browser_ip;
    /**
     * tags arrives as one string, not a list; splitting it is left to the caller.
     */
    private String tags;
    private String financial_status;
    private String fulfillment_status;
    /**
     * List and object fields stay null when absent, so each needs a null check before it is
     * iterated or read through.
     */
    private List<String> payment_gateway_names;
    private MoneySet current_subtotal_price_set;
    private Customer customer;
    private Address billing_address;
    private Address shipping_address;
    private List<LineItem> line_items;
    private List<ShippingLine> shipping_lines;

    public long getId() {
        return id;
    }

    public int getOrder_number() {
        return order_number;
    }

    public int getNumber() {
        return number;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getBrowser_ip() {
        return browser_ip;
    }

    public String getTags() {
        return tags;
    }

    public String getFinancial_status() {
        return financial_status;
    }

    public String getFulfillment_status() {
        return fulfillment_status;
    }

    public List<String> getPayment_gateway_names() {
        return payment_gateway_names;
    }

    public MoneySet getCurrent_subtotal_price_set() {
        return current_subtotal_price_set;
    }

    public Customer getCustomer() {
        return customer;
    }

    public Address getBilling_address() {
        return billing_address;
    }

    public Address getShipping_address() {
        return shipping_address;
    }

    public List<LineItem> getLine_items() {
        return line_items;
    }

    public List<ShippingLine> getShipping_lines() {
        return shipping_lines;
    }
}
