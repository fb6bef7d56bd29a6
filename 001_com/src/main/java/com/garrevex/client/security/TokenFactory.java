package com.garrevex.client.security;

public class TokenFactory {

    public static String getToken(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public static Object setUserName(String arg0) {
        // TODO-PC
        return null;
    }

    public static Object setUserToken(String arg0) {
        // TODO-PC
        return null;
    }

}
