/*
 * Sends the single updateLedgerBalance call through ApiClient: a PUT to /updateLedgerBalance with
 * arg0 as a query parameter and arg1 as the JSON body. No reply body is read.
 */
package com.garrevex.restclient.ERPLedgerBalanceUpdateApi.api;

import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker.ApiClient;
import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker.ApiException;
import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.model.BalanceUpdateRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the ERPLedgerBalanceUpdateApi API.
 */
public class DefaultApi {
    private ApiClient apiClient;

    public DefaultApi() {
        // ApiClient's base path stays empty until set through getApiClient, and a bare path cannot
        // be parsed as a URL, so invoke throws ApiException with code 0.
        this(new ApiClient());
    }

    public DefaultApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void updateLedgerBalance(String arg0, BalanceUpdateRequest arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // If arg0 is null, ApiClient leaves it out of the URL rather than sending it as text.
        query.put("arg0", arg0);
        // A null return type makes ApiClient close the reply body and return null.
        apiClient.invoke("PUT", "/updateLedgerBalance", query, arg1, null);
    }

}
