package com.garrevex.restclient.vat.invoker.auth;

public class ApiKeyAuth {
    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

}
