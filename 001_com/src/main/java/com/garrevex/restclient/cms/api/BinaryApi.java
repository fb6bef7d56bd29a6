package com.garrevex.restclient.cms.api;

import com.garrevex.restclient.cms.invoker.ApiClient;

public class BinaryApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

}
