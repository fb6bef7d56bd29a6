/*
 * Postal address with three free-text lines, city, postal code, state, country and an address
 * name. BankAccountDTO and CompanyDTO hold it by reference.
 */
package com.garrevex.web.client.users;

public class Address {
    /**
     * The three address lines are independent fields; no order or emptiness rule is applied.
     */
    private String address1;
    private String address2;
    private String address3;
    private String city;
    /**
     * Held as a String, so leading zeros in a postal code are kept.
     */
    private String postalCode;
    private String state;
    /**
     * Settable but with no getter here, like country.
     */
    private String addressName;
    private String country;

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

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
