/*
 * Wraps the customer calls of the handyman API. Each method puts its plain arguments into a query
 * map under the names arg0, arg1 and so on, then passes method, path, query, body and return type
 * to ApiClient.invoke. Reads use GET with no body; the post call sends its list of customers as
 * the body and keeps only the later arguments as query values. The client is either the one given
 * to the constructor or a new one.
 */
package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsCustomersCustomer;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the handyman API.
 */
public class CustomerApi {
    private ApiClient apiClient;

    public CustomerApi() {
        this(new ApiClient());
    }

    public CustomerApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public HandymanSyncEntitiesHandymanApiModelsCustomersCustomer customerGetCustomer(Integer arg0, Object arg1, Object arg2) throws ApiException {
        // LinkedHashMap keeps insertion order, so the values are handed over as arg0, arg1, arg2.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/customerGetCustomer", query, null, HandymanSyncEntitiesHandymanApiModelsCustomersCustomer.class);
    }

    public List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> customerGetCustomers(Object arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        // The anonymous subclass made by { } lets TypeToken keep the list's element type at run
        // time, which List.class alone would lose.
        return apiClient.invoke("GET", "/customerGetCustomers", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> customerPostCustomers(List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0 travels as the body, so the query starts at arg1.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("POST", "/customerPostCustomers", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

}
