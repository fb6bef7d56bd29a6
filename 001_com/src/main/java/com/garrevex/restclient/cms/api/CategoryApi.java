package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.model.NodeListResponse;

public class CategoryApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Object createCategory(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public NodeListResponse getCategories(String arg0) {
        // TODO-PC
        return null;
    }

    public Object getCategoryByName(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

    public boolean isNodeMemberOfCategory(String arg0, String arg1, String arg2) {
        // TODO-PC
        return false;
    }

}
