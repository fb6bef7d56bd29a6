/*
 * Wraps the two quicksight GET calls: each puts its arguments into an ordered query map and passes
 * it to a shared ApiClient for the HTTP and JSON work.
 */
package com.garrevex.restclient.quicksight.api;

import com.garrevex.restclient.quicksight.invoker.ApiClient;
import com.garrevex.restclient.quicksight.invoker.ApiException;
import com.garrevex.restclient.quicksight.model.DashboardSummary;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the quicksight API.
 */
public class DefaultApi {
    private ApiClient apiClient;

    public DefaultApi() {
        this(new ApiClient());
    }

    public DefaultApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The answer text comes back unparsed. arg1 is sent through String.valueOf, and a null
     * argument is left out of the URL.
     */
    public String dashboardUrlGet(String arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/dashboardUrlGet", query, null, String.class);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public List<DashboardSummary> userDashboardGet(String arg0) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        // The anonymous TypeToken keeps the list's element type so Gson builds DashboardSummary
        // items.
        return apiClient.invoke("GET", "/userDashboardGet", query, null, new TypeToken<List<DashboardSummary>>() { }.getType());
    }

}
