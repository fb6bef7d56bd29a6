package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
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

public class NodeApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Response addPropertyToNode(Property arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public Response addRelationToNode(String arg0, String arg1, String arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public Object deleteNode(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public BooleanStatusResponse doesNodeExist(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public BooleanStatusResponse doesNodeModifiedAfter(String arg0, long arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public StringListResponse getAllPaths(String arg0) {
        // TODO-PC
        return null;
    }

    public CountResponse getAttachmentCount(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public CountResponse getChildCount(String arg0, String arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public StringListResponse getNameFromPartialPath(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public Object getNode(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public NodeResponse getNodeByName(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public StringListResponse getNodeNameByNodeId(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public StringListResponse getNodeNamesOnPath(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getNodesByPathAndCategory(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getNodesByProperty(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getNodesFromFolderAndRootFolder(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getNodesOnPath(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getNodesOnPathCreatedBetweenDates(String arg0, long arg1, long arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public PropertyListResponse getPropertyForNode(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getRelatedNodes(String arg0, String arg1, String arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getRelatedNodesByCategory(String arg0, String arg1, String arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getRelatedNodesToObject(String arg0, String arg1, String arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public RepZindexListResponse getRelatedObjectsToNode(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public StringListResponse getRelationIds(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public Object getRelationSource(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public Object moveNode(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public Object removePropertyFromNode(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public Object removeRelationFromNode(String arg0, String arg1, String arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public Object removeRelationsBetweenNode(String arg0, String arg1, Object arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public Object removeRelationsBetweenNode(String arg0, String arg1, String arg2, Object arg3) {
        // TODO-PC
        return null;
    }

    public Response saveNode(Node arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
