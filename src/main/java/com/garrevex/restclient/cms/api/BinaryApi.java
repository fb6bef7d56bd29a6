/*
 * Holds an ApiClient, a new one by default or the one given, and returns it from getApiClient; it
 * makes no calls itself.
 */
package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;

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

}
