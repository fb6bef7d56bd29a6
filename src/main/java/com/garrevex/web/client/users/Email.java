/*
 * Mutable holder for one email address string, with a plain getter and setter.
 */
package com.garrevex.web.client.users;

public class Email {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
