/*
 * Wraps one phone number kept as a plain, unchecked String.
 */
package com.garrevex.web.client.users;

public class Phone {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
