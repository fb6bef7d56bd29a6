package com.garrevex.restclient.expense.models;

public class AttestationUsers {
    private Object mailId;
    private Object name;

    public Object getMailId() {
        return mailId;
    }

    public Object getName() {
        return name;
    }

}
