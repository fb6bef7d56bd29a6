/*
 * Holds a postal address as three free-text lines plus city, country and an address name, and
 * extends BaseModel. Each line, city and country has a getter and setter; addressName can only be
 * set.
 */
package com.garrevex.web.client.config;

public class Address extends BaseModel {
    /**
     * The three lines are independent; nothing here joins, orders or trims them, and any may be
     * null.
     */
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String country;
    private String addressName;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

}
