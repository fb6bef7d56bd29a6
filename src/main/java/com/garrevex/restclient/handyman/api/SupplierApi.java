/*
 * Wraps four supplier calls of the service. Two GET calls fetch lists of items or wholesalers, and
 * two POST calls send such a list as the JSON body and return a result list. Every method builds
 * an ordered query map from its remaining arguments and delegates to ApiClient.invoke, which skips
 * null values, sends the request and parses the answer into the type its TypeToken names.
 */
package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersItem;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the handyman API.
 */
public class SupplierApi {
    private ApiClient apiClient;

    public SupplierApi() {
        // The client built here starts with an empty base path. invoke rejects that with an
        // ApiException of code 0, since no address can be parsed from the path alone.
        this(new ApiClient());
    }

    public SupplierApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem> supplierGetItems(Object arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/supplierGetItems", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> supplierGetSuppliers(Object arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/supplierGetSuppliers", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> supplierPostItems(List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem> arg0, int arg1, Object arg2, Object arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg1 is an int, so it is boxed and always sent; for example, 5 becomes arg1=5. Null
        // values of arg2 or arg3 are left out of the URL.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("POST", "/supplierPostItems", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> supplierPostSuppliers(List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("POST", "/supplierPostSuppliers", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

}
