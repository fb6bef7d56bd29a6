/*
 * Holds a contact's email, name and phone number as plain strings. Each getter returns what its
 * setter last stored, or null before that, with no format check.
 */
package com.garrevex.zerp.elmaclient.model;

public class AddParticipantRequestContact {
    private String email;
    private String name;
    private String phoneNumber;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
