/*
 * Names one user by name and mail id, as listed on an expense.
 */
package com.garrevex.restclient.expense.models;

public class AttestationUsers {
    private String mailId;
    private String name;

    public String getMailId() {
        return mailId;
    }

    public String getName() {
        return name;
    }

}
