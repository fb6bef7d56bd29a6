/*
 * Wraps one phone number string, stored exactly as given with no format check.
 */
package com.garrevex.client.bag;

public class Phone extends BaseModel {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
