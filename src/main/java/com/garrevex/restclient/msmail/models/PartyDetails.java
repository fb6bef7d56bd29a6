/*
 * Write-only holder for a client secret id and a user email, both set through plain setters with
 * no getters.
 */
package com.garrevex.restclient.msmail.models;

public class PartyDetails {
    private String clientSecretId;
    private String userEmail;

    public void setClientSecretId(String clientSecretId) {
        this.clientSecretId = clientSecretId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

}
