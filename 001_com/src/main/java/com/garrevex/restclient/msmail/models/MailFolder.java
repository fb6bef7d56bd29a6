package com.garrevex.restclient.msmail.models;

public class MailFolder {
    private String displayName;
    private Object id;
    private Object totalItemCount;

    public String getDisplayName() {
        return displayName;
    }

    public Object getId() {
        return id;
    }

    public Object getTotalItemCount() {
        return totalItemCount;
    }

}
