/*
 * Builds the calls of the expense API and hands each one to ApiClient.invoke, which sends it as
 * JSON to the base path and reads the answer into the given model class. Every call carries the
 * company as the "companyId" header, and each call builds fresh query and header maps, so calls
 * share no state except the client. An error status or a failed connection surfaces as
 * ApiException.
 */
package com.garrevex.restclient.expense.client;

import com.garrevex.restclient.expense.ApiClient;
import com.garrevex.restclient.expense.ApiException;
import com.garrevex.restclient.expense.models.ExpenseLightResponse;
import com.garrevex.restclient.expense.models.Response;
import com.garrevex.restclient.expense.models.Search;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the expense API; the company goes along as the "companyId" header.
 */
public class ExpenseApi {
    private ApiClient apiClient;

    public ExpenseApi() {
        this(new ApiClient());
    }

    public ExpenseApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Response deleteExpense(Long companyId, String id) throws ApiException {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        // String.valueOf turns a null companyId into the text "null", which is not empty, so
        // ApiClient still sends the header.
        headers.put("companyId", String.valueOf(companyId));
        // There are no query values and no body, so the DELETE goes out without a request body and
        // the answer is read as a Response.
        return apiClient.invoke("DELETE", "/expenses/" + id, new LinkedHashMap<String, Object>(), headers, null, Response.class);
    }

    /**
     * One page of the expenses in a stage, filtered by the search.
     */
    public ExpenseLightResponse expensesByStage(Long companyId, long count, long offset, String expenseStage, Search body, String authorization) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // count and offset are primitives, so they are never null and ApiClient always puts them
        // in the URL, in insertion order: count 20 and offset 40 give ?count=20&offset=40.
        query.put("count", count);
        query.put("offset", offset);
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("companyId", String.valueOf(companyId));
        // ApiClient drops a null or empty authorization, so the call then goes out without that
        // header.
        headers.put("Authorization", authorization);
        // A null search still sends an empty JSON body, because ApiClient gives every POST a body.
        return apiClient.invoke("POST", "/expenses/stage/" + expenseStage, query, headers, body, ExpenseLightResponse.class);
    }
}
