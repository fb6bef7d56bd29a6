/*
 * Adds one email address string, with a getter and setter, to BaseModel.
 */
package com.garrevex.client.bag;

public class Email extends BaseModel {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
