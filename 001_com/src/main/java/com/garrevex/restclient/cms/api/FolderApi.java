package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.model.NodeListResponse;
import com.garrevex.restclient.cms.model.Response;
import com.garrevex.restclient.cms.model.StringListResponse;

public class FolderApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

    public StringListResponse createFolder(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public Response deleteFolderAndAllChilds(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getChildAndSubNodes(String arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getChildDocumentsFromPath(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getChildFolders(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
