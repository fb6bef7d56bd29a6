package com.garrevex.handyman.wrapper;

/**
 * Where the Handyman COM object finds its data: the connection string and the client id, as set
 * on the Handyman options page.
 */
public class HandymanConnection {

    /**
     * Both values start null, and nothing here checks the form of either.
     */
    private String connectionString;
    private String clientId;

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
