package com.garrevex.restclient.ERPPriceLookupAPI.api;

import com.garrevex.olfi.modules.varer.pris.PriceQueryModel;
import com.google.gson.reflect.TypeToken;
import com.garrevex.restclient.ERPPriceLookupAPI.invoker.ApiClient;
import com.garrevex.restclient.ERPPriceLookupAPI.invoker.ApiException;
import com.garrevex.restclient.ERPPriceLookupAPI.model.PriceResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the ERPPriceLookupAPI API.
 */
public class DefaultApi {
    private ApiClient apiClient;

    public DefaultApi() {
        this(new ApiClient());
    }

    public DefaultApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public PriceResponse getPrice(String arg0, List<PriceQueryModel> arg1) {
        // TODO-PC
        return null;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
