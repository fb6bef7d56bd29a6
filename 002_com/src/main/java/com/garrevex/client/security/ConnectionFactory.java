package com.garrevex.client.security;

public class ConnectionFactory {

    public static ConnectionInformation getConnectionInformation(String arg0, String arg1, int arg2, long arg3, String arg4) {
        // TODO-PC
        return null;
    }

    public static ConnectionInformation getConnectionInformation(String arg0, String arg1, long arg2, long arg3, String arg4) {
        // TODO-PC
        return null;
    }

}
