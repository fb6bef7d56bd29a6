package com.garrevex.restclient.handyman.invoker;

import java.text.SimpleDateFormat;

public class ApiClient {
    private Object httpClient;
    private String basePath;
    private int connectTimeout;
    private SimpleDateFormat dateFormat;
    private boolean debugging;
    private int readTimeout;
    private int writeTimeout;

    public Object getHttpClient() {
        return httpClient;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public Object addDefaultHeader(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
