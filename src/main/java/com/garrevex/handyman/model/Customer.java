/*
 * Holds one customer's number, name, two phone numbers, email, comment and address list as mutable
 * fields. The setters store each value as given, with no checks, so null or empty text passes
 * through unchanged.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman customer.
 */
public class Customer {

    private String customerNo;
    private String customerName;
    private String telephone1;
    private String telephone2;
    private String email;
    private String comment;
    private AddressList addressList;

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setTelephone1(String telephone1) {
        this.telephone1 = telephone1;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored AddressList object itself, not a copy, so changes made through it show in
     * this customer.
     */
    public AddressList getAddressList() {
        return addressList;
    }

    public void setAddressList(AddressList addressList) {
        this.addressList = addressList;
    }
}
