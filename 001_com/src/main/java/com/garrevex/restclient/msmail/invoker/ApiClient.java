package com.garrevex.restclient.msmail.invoker;

import com.garrevex.restclient.msmail.invoker.auth.Authentication;

import java.util.Map;

public class ApiClient {
    private Map<String,Authentication> authentications;
    private String basePath;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    public Map<String,Authentication> getAuthentications() {
        return authentications;
    }

    public String getBasePath() {
        return basePath;
    }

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

}
