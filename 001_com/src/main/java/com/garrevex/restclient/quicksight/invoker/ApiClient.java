package com.garrevex.restclient.quicksight.invoker;

public class ApiClient {
    private Object basePath;
    private int readTimeout;

    public Object getBasePath() {
        return basePath;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Object addDefaultHeader(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
