package com.garrevex.restclient.ERPPriceLookupAPI.api;

public class DefaultApi {
    private ERPPriceLookupAPI.ApiClient apiClient;

    public ERPPriceLookupAPI.ApiClient getApiClient() {
        return apiClient;
    }

}
