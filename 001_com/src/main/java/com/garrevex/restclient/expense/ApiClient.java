package com.garrevex.restclient.expense;

public class ApiClient {
    private String basePath;

    public String getBasePath() {
        return basePath;
    }

}
