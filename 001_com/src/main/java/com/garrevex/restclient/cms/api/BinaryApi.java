package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.invoker.ApiException;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the cms API.
 */
public class BinaryApi {
    private ApiClient apiClient;

    public BinaryApi() {
        this(new ApiClient());
    }

    public BinaryApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
