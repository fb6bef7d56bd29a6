package com.garrevex.restclient.auth;

public class AuthSession {

    public static Object setAuth(String arg0, String arg1, int arg2, boolean arg3) {
        // TODO-PC
        return null;
    }

}
