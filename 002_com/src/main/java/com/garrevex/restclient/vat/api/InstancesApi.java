package com.garrevex.restclient.vat.api;

import com.garrevex.restclient.vat.invoker.ApiClient;
import com.garrevex.restclient.vat.invoker.ApiException;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the vat API.
 */
public class InstancesApi {
    private ApiClient apiClient;

    public InstancesApi() {
        this(new ApiClient());
    }

    public InstancesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
