package com.garrevex.handyman.wrapper;

/**
 * Where the Handyman COM object finds its data: the connection string and the client id, as set
 * on the Handyman options page.
 */
public class HandymanConnection {

    private static String connectionString;
    private static String clientId;

    public static String getConnectionString() {
        return connectionString;
    }

    public static void setConnectionString(String connectionString) {
        HandymanConnection.connectionString = connectionString;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        HandymanConnection.clientId = clientId;
    }
}
