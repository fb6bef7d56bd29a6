package com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker.auth;

public class ApiKeyAuth {
    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

}
