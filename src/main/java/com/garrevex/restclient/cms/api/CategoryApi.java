/*
 * Sends the category calls of the cms service through one ApiClient: each method fills a fresh
 * query map with its String arguments under arg0 to arg2, passes no body, and returns what invoke
 * reads as the named response type.
 */
package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.invoker.ApiException;
import com.garrevex.restclient.cms.model.BooleanStatusResponse;
import com.garrevex.restclient.cms.model.NodeResponse;
import com.garrevex.restclient.cms.model.NodeListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the cms API.
 */
public class CategoryApi {
    private ApiClient apiClient;

    /**
     * Gives this object its own new ApiClient, not shared with other API objects.
     */
    public CategoryApi() {
        this(new ApiClient());
    }

    public CategoryApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Sent as POST although it has only query values; the body passed is null.
     */
    public NodeResponse createCategory(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("POST", "/createCategory", query, null, NodeResponse.class);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public NodeListResponse getCategories(String arg0) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        return apiClient.invoke("GET", "/getCategories", query, null, NodeListResponse.class);
    }

    /**
     * Same two-value query as createCategory, but sent as GET and read into NodeResponse.
     */
    public NodeResponse getCategoryByName(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getCategoryByName", query, null, NodeResponse.class);
    }

    /**
     * Three query values, kept in insertion order by the LinkedHashMap; the answer is a
     * BooleanStatusResponse.
     */
    public BooleanStatusResponse isNodeMemberOfCategory(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/isNodeMemberOfCategory", query, null, BooleanStatusResponse.class);
    }

}
