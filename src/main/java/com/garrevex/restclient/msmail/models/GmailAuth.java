/*
 * Holds two strings, authUrl and cientSecretId, each with a plain getter and setter and no checks
 * on the values.
 */
package com.garrevex.restclient.msmail.models;

public class GmailAuth {
    private String authUrl;
    private String cientSecretId;

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getCientSecretId() {
        return cientSecretId;
    }

    public void setCientSecretId(String cientSecretId) {
        this.cientSecretId = cientSecretId;
    }

}
