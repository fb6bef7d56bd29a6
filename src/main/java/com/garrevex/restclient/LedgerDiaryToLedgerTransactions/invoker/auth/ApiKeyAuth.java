/*
 * Sends one API key with a call under paramName: in the query when location is exactly "query", in
 * the headers for every other location. A null key, the state before setApiKey, leaves both maps
 * untouched.
 */
package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.auth;

import java.util.Map;

/**
 * An API key sent as a header or a query parameter.
 */
public class ApiKeyAuth implements Authentication {

    private final String location;
    private final String paramName;
    private String apiKey;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void applyToParams(Map<String, Object> queryParams, Map<String, String> headerParams) {
        if (apiKey == null) {
            return;
        }
        if ("query".equals(location)) {
            queryParams.put(paramName, apiKey);
        } else {
            headerParams.put(paramName, apiKey);
        }
    }

}
