/*
 * Wraps the order calls of the handyman API: reading orders and their checklists, descriptions,
 * materials, documents, document data and salary code registrations, and posting lists of orders,
 * descriptions, materials and salary code registrations. Each method copies its plain arguments
 * into a query map in order under their position names and hands it to ApiClient.invoke. GET calls
 * send no body; each POST sends its first argument, a list, as the body, so its query begins at
 * arg1. List results go through a TypeToken so their element type survives; single results use the
 * class itself.
 */
package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the handyman API.
 */
public class OrderApi {
    private ApiClient apiClient;

    public OrderApi() {
        this(new ApiClient());
    }

    public OrderApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType> orderGetChecklists(int arg0, Boolean arg1, Object arg2, Object arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0 is a primitive int, so it is never null; arg1 is a Boolean and may be null.
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        // The anonymous TypeToken subclass carries the element type of the list to invoke.
        return apiClient.invoke("GET", "/orderGetChecklists", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> orderGetDescriptions(Integer arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0 is an Integer here, so unlike orderGetChecklists it may be null.
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/orderGetDescriptions", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> orderGetMaterials(Integer arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/orderGetMaterials", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial>>() { }.getType());
    }

    public HandymanSyncEntitiesHandymanApiModelsOrderOrder orderGetOrder(Integer arg0, Boolean arg1, Object arg2, Object arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // Same query shape as orderGetChecklists, but arg0 is an Integer and may be null.
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        // A single order is read through its class, since no generic type needs keeping.
        return apiClient.invoke("GET", "/orderGetOrder", query, null, HandymanSyncEntitiesHandymanApiModelsOrderOrder.class);
    }

    public byte[] orderGetOrderDocumentData(int arg0, String arg1, Integer arg2, String arg3, Object arg4, Object arg5) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // All six arguments become query values arg0 to arg5, in this order; arg0 is an int and
        // never null.
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        query.put("arg5", arg5);
        // The answer is asked for as byte[], so the document data is returned as a byte array
        // rather than a model.
        return apiClient.invoke("GET", "/orderGetOrderDocumentData", query, null, byte[].class);
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> orderGetOrderDocuments(int arg0, boolean arg1, boolean arg2, Object arg3, Object arg4) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        // arg1 and arg2 are primitive booleans, so both flags are never null.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        return apiClient.invoke("GET", "/orderGetOrderDocuments", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orderGetOrders(Object arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // Unlike the single-order read, this list read takes only two arguments.
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/orderGetOrders", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsOrderOrder>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> orderGetSalaryCodeRegistrations(Integer arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/orderGetSalaryCodeRegistrations", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostDescriptions(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> arg0, Integer arg1, Object arg2, Object arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // The descriptions travel as the body, and arg1, an Integer, leads the query, followed by
        // arg2 and arg3.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("POST", "/orderPostDescriptions", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostMaterials(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> arg0, Integer arg1, Object arg2, Object arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // Same shape as orderPostDescriptions: the materials are the body, arg1 to arg3 the query.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("POST", "/orderPostMaterials", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostOrders(List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0, the list of orders, is the body, so the query holds only arg1 and arg2.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("POST", "/orderPostOrders", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostSalaryCodeRegistrations(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> arg0, Integer arg1, Object arg2, Object arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // The registrations are the body; arg1 to arg3 go into the query in this order.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("POST", "/orderPostSalaryCodeRegistrations", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

}
