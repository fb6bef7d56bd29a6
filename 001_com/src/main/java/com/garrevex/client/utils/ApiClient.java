package com.garrevex.client.utils;

public class ApiClient {
    private boolean debugging;

    public ApiClient(String arg0) {
        // TODO-PC ctor
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    public Object addSubscriptionKey(String arg0) {
        // TODO-PC
        return null;
    }

    public Object addTBKey(String arg0) {
        // TODO-PC
        return null;
    }

    public Object addVersion(String arg0) {
        // TODO-PC
        return null;
    }

}
