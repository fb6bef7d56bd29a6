package com.garrevex.restclient.efaktura.invoker;

public class ApiClient {
    private String basePath;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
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
