/*
 * Holds the vat ApiClient, creating a new one when none is given, and hands it out through
 * getApiClient; it defines no calls.
 */
package com.garrevex.restclient.vat.api;

import com.garrevex.restclient.vat.invoker.ApiClient;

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

}
