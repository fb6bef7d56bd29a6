/*
 * Mutable holder for a client id, a client secret id, a folder id, a tenant id and a user email,
 * each with a getter and a setter. The setters accept any string, null included, and nothing here
 * checks that the values fit together or sends them anywhere.
 */
package com.garrevex.restclient.msmail;

public class MsMailAuthModel {
    private String clientId;
    private String clientSecretId;
    private String folderId;
    private String tenantId;
    private String userEmail;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecretId() {
        return clientSecretId;
    }

    public void setClientSecretId(String clientSecretId) {
        this.clientSecretId = clientSecretId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

}
