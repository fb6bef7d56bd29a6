package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.auth;

public class ApiKeyAuth {
    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

}
