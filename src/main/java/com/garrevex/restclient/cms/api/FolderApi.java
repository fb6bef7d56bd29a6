/*
 * Sends the folder calls of the cms service through one ApiClient: each method puts its String
 * arguments into a fresh query map under arg0 to arg2, passes no body and returns what invoke
 * reads as the named response type.
 */
package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.invoker.ApiException;
import com.garrevex.restclient.cms.model.NodeListResponse;
import com.garrevex.restclient.cms.model.Response;
import com.garrevex.restclient.cms.model.StringListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the cms API.
 */
public class FolderApi {
    /**
     * The one client that every call of this object goes through; API objects given the same
     * client share it.
     */
    private ApiClient apiClient;

    public FolderApi() {
        // Gives this object its own new ApiClient, not shared with other API objects.
        this(new ApiClient());
    }

    public FolderApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Sent as POST with a null body; the answer type is StringListResponse, not a node type.
     */
    public StringListResponse createFolder(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("POST", "/createFolder", query, null, StringListResponse.class);
    }

    /**
     * A DELETE whose answer is read as Response, unlike NodeApi.deleteNode, which asks for no
     * answer.
     */
    public Response deleteFolderAndAllChilds(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("DELETE", "/deleteFolderAndAllChilds", query, null, Response.class);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * The only call here with three query values.
     */
    public NodeListResponse getChildAndSubNodes(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getChildAndSubNodes", query, null, NodeListResponse.class);
    }

    /**
     * getChildDocumentsFromPath and getChildFolders share the two-value GET query and the
     * NodeListResponse answer; only the call path differs.
     */
    public NodeListResponse getChildDocumentsFromPath(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getChildDocumentsFromPath", query, null, NodeListResponse.class);
    }

    public NodeListResponse getChildFolders(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getChildFolders", query, null, NodeListResponse.class);
    }

}
