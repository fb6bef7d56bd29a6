/*
 * Maps a customer's JSON through Gson: id is read-only, the name, email and username fields can be
 * read and changed, and the two addresses can only be set. The addresses use BillingAddress_ and
 * ShippingAddress_, the setter-only types, not the ones Order reads.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A WooCommerce customer.
 */
public class Customer {

    /**
     * Integer, so a missing id comes back null and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Has no getter, so a Customer read from JSON keeps these addresses but offers no way to read
     * them back.
     */
    @SerializedName("billing_address")
    @Expose
    private BillingAddress_ billingAddress;
    @SerializedName("shipping_address")
    @Expose
    private ShippingAddress_ shippingAddress;

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBillingAddress(BillingAddress_ billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setShippingAddress(ShippingAddress_ shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

}
