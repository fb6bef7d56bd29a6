/*
 * Wraps two store calls of the service: one fetches a list of stores, the other posts a list and
 * returns a result list. Each method puts its extra arguments, in insertion order, into a query
 * map and passes it to ApiClient.invoke along with the method, path, body and target type; invoke
 * does the sending and the parsing.
 */
package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsStoresStore;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the handyman API.
 */
public class StoreApi {
    private ApiClient apiClient;

    public StoreApi() {
        this(new ApiClient());
    }

    public StoreApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsStoresStore> storeGetStores(Object arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        // The anonymous TypeToken subclass keeps the list's element type, so Gson builds store
        // objects rather than plain maps.
        return apiClient.invoke("GET", "/storeGetStores", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsStoresStore>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> storePostStores(List<HandymanSyncEntitiesHandymanApiModelsStoresStore> arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        // arg0 becomes the JSON body, so only arg1 and arg2 go into the query.
        return apiClient.invoke("POST", "/storePostStores", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

}
