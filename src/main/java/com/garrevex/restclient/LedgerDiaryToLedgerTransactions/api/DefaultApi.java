/*
 * Wraps the getLedgerFromDiary call: both arguments go into the query of a GET call with no body,
 * and the answer is read into a LedgerTransactionsResponse.
 */
package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.api;

import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.ApiClient;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.ApiException;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.LedgerDiary;
import com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model.LedgerTransactionsResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the LedgerDiaryToLedgerTransactions API.
 */
public class DefaultApi {
    private ApiClient apiClient;

    public DefaultApi() {
        // The default client has an empty base path; calls throw ApiException until one is set.
        this(new ApiClient());
    }

    public DefaultApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public LedgerTransactionsResponse getLedgerFromDiary(String arg0, List<LedgerDiary> arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        // With no body to carry it, ApiClient.invoke turns the list into query text with
        // String.valueOf; a null list is left out.
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getLedgerFromDiary", query, null, LedgerTransactionsResponse.class);
    }

}
