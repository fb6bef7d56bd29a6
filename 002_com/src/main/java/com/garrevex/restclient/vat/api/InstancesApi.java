package com.garrevex.restclient.vat.api;

import com.garrevex.restclient.vat.invoker.ApiClient;

public class InstancesApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

}
