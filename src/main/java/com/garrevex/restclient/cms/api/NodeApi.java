/*
 * Sends the node calls of the cms service through one ApiClient. Each method builds a fresh query
 * map, puts its arguments in under their parameter names arg0 to arg3, and passes the HTTP method,
 * call path, map, body and expected answer type to invoke, whose result it returns.
 * addPropertyToNode and saveNode instead pass their first argument as the body and leave it out of
 * the query. The void methods pass no answer type and drop whatever invoke returns, so they report
 * only through ApiException.
 */
package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.invoker.ApiException;
import com.garrevex.restclient.cms.model.BooleanStatusResponse;
import com.garrevex.restclient.cms.model.CountResponse;
import com.garrevex.restclient.cms.model.Node;
import com.garrevex.restclient.cms.model.NodeListResponse;
import com.garrevex.restclient.cms.model.NodeResponse;
import com.garrevex.restclient.cms.model.Property;
import com.garrevex.restclient.cms.model.PropertyListResponse;
import com.garrevex.restclient.cms.model.RepZindexListResponse;
import com.garrevex.restclient.cms.model.Response;
import com.garrevex.restclient.cms.model.StringListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the cms API.
 */
public class NodeApi {
    /**
     * The same instance serves every call of this object, so settings made through getApiClient
     * apply to all later calls; NodeApi objects built on one client share it.
     */
    private ApiClient apiClient;

    public NodeApi() {
        // Each object built this way gets its own new ApiClient, not shared with any other API
        // object.
        this(new ApiClient());
    }

    public NodeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * arg0 is given to invoke as the body, not as a query value, while arg1 goes into the query;
     * the key names keep the parameter positions, so the query holds only arg1.
     */
    public Response addPropertyToNode(Property arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg1", arg1);
        return apiClient.invoke("POST", "/addPropertyToNode", query, arg0, Response.class);
    }

    /**
     * Four query values and a null body, sent as POST; the answer type is Response.
     */
    public Response addRelationToNode(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("POST", "/addRelationToNode", query, null, Response.class);
    }

    /**
     * Passes null as the answer type and returns nothing, so success is only the absence of an
     * ApiException.
     */
    public void deleteNode(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        apiClient.invoke("DELETE", "/deleteNode", query, null, null);
    }

    /**
     * The answer comes wrapped in a BooleanStatusResponse, not as a bare boolean.
     */
    public BooleanStatusResponse doesNodeExist(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/doesNodeExist", query, null, BooleanStatusResponse.class);
    }

    /**
     * arg1 is a primitive long, boxed to a Long when put in the map, so unlike the String
     * arguments it can never be null.
     */
    public BooleanStatusResponse doesNodeModifiedAfter(String arg0, long arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/doesNodeModifiedAfter", query, null, BooleanStatusResponse.class);
    }

    /**
     * One query value, arg0; the answer type is StringListResponse.
     */
    public StringListResponse getAllPaths(String arg0) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        return apiClient.invoke("GET", "/getAllPaths", query, null, StringListResponse.class);
    }

    /**
     * Returns the shared client itself, so changes to it reach every later call of this object.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Same query shape as getChildCount, three String values; only the call path differs.
     */
    public CountResponse getAttachmentCount(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getAttachmentCount", query, null, CountResponse.class);
    }

    public CountResponse getChildCount(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getChildCount", query, null, CountResponse.class);
    }

    public StringListResponse getNameFromPartialPath(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getNameFromPartialPath", query, null, StringListResponse.class);
    }

    /**
     * getNode takes two values and getNodeByName three; both are read into NodeResponse.
     */
    public NodeResponse getNode(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getNode", query, null, NodeResponse.class);
    }

    public NodeResponse getNodeByName(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getNodeByName", query, null, NodeResponse.class);
    }

    /**
     * getNodeNameByNodeId and getNodeNamesOnPath share the two-value GET query and the
     * StringListResponse answer; only the call path differs.
     */
    public StringListResponse getNodeNameByNodeId(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getNodeNameByNodeId", query, null, StringListResponse.class);
    }

    public StringListResponse getNodeNamesOnPath(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getNodeNamesOnPath", query, null, StringListResponse.class);
    }

    /**
     * getNodesByPathAndCategory and getNodesByProperty send the same three-value GET query; only
     * the call path tells them apart.
     */
    public NodeListResponse getNodesByPathAndCategory(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getNodesByPathAndCategory", query, null, NodeListResponse.class);
    }

    public NodeListResponse getNodesByProperty(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getNodesByProperty", query, null, NodeListResponse.class);
    }

    /**
     * Two query values only, unlike the three-value node lookups around it.
     */
    public NodeListResponse getNodesFromFolderAndRootFolder(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getNodesFromFolderAndRootFolder", query, null, NodeListResponse.class);
    }

    public NodeListResponse getNodesOnPath(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getNodesOnPath", query, null, NodeListResponse.class);
    }

    /**
     * Both bounds are primitive longs, boxed when put in the map, so they are always present in
     * the query handed to invoke.
     */
    public NodeListResponse getNodesOnPathCreatedBetweenDates(String arg0, long arg1, long arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        // Sent as POST with a null body, unlike the GET node lookups around it.
        return apiClient.invoke("POST", "/getNodesOnPathCreatedBetweenDates", query, null, NodeListResponse.class);
    }

    /**
     * Three query values; the answer is read as PropertyListResponse.
     */
    public PropertyListResponse getPropertyForNode(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getPropertyForNode", query, null, PropertyListResponse.class);
    }

    /**
     * getRelatedNodes, getRelatedNodesByCategory and getRelatedNodesToObject all send four String
     * query values by GET into NodeListResponse; only the call path differs.
     */
    public NodeListResponse getRelatedNodes(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("GET", "/getRelatedNodes", query, null, NodeListResponse.class);
    }

    public NodeListResponse getRelatedNodesByCategory(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("GET", "/getRelatedNodesByCategory", query, null, NodeListResponse.class);
    }

    public NodeListResponse getRelatedNodesToObject(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("GET", "/getRelatedNodesToObject", query, null, NodeListResponse.class);
    }

    /**
     * Two query values; the answer type is RepZindexListResponse, unlike the other relation
     * lookups.
     */
    public RepZindexListResponse getRelatedObjectsToNode(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getRelatedObjectsToNode", query, null, RepZindexListResponse.class);
    }

    /**
     * getRelationIds sends two values and getRelationSource three; both are read into
     * StringListResponse.
     */
    public StringListResponse getRelationIds(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/getRelationIds", query, null, StringListResponse.class);
    }

    public StringListResponse getRelationSource(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/getRelationSource", query, null, StringListResponse.class);
    }

    /**
     * Sent as PUT with a null body and a null answer type; whatever invoke returns is dropped.
     */
    public void moveNode(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        apiClient.invoke("PUT", "/moveNode", query, null, null);
    }

    /**
     * DELETE with three query values and no answer type; it completes silently or throws
     * ApiException.
     */
    public void removePropertyFromNode(String arg0, String arg1, String arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        apiClient.invoke("DELETE", "/removePropertyFromNode", query, null, null);
    }

    /**
     * removeRelationFromNode and removeRelationsBetweenNode send the same four-value DELETE query
     * and differ only in call path.
     */
    public void removeRelationFromNode(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        apiClient.invoke("DELETE", "/removeRelationFromNode", query, null, null);
    }

    public void removeRelationsBetweenNode(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        apiClient.invoke("DELETE", "/removeRelationsBetweenNode", query, null, null);
    }

    /**
     * Like addPropertyToNode: arg0, here a Node, goes to invoke as the body and only arg1 is in
     * the query; the answer type is Response.
     */
    public Response saveNode(Node arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg1", arg1);
        return apiClient.invoke("POST", "/saveNode", query, arg0, Response.class);
    }

}
