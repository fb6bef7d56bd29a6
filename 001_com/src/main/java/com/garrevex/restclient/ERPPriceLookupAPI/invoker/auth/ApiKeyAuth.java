package com.garrevex.restclient.ERPPriceLookupAPI.invoker.auth;

public class ApiKeyAuth {
    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

}
