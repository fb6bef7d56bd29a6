/*
 * Wraps the getPrice call of the price service: arg0 goes into the query, the list of price
 * queries goes to ApiClient.invoke as the JSON body of a POST, and the answer is read into a
 * PriceResponse.
 */
package com.garrevex.restclient.ERPPriceLookupAPI.api;

import com.garrevex.restclient.ERPPriceLookupAPI.invoker.ApiClient;
import com.garrevex.restclient.ERPPriceLookupAPI.invoker.ApiException;
import com.garrevex.restclient.ERPPriceLookupAPI.model.PriceQueryModel;
import com.garrevex.restclient.ERPPriceLookupAPI.model.PriceResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the ERPPriceLookupAPI API.
 */
public class DefaultApi {
    private ApiClient apiClient;

    /**
     * The new ApiClient has an empty base path, so calls throw ApiException until setBasePath is
     * given an absolute URL.
     */
    public DefaultApi() {
        this(new ApiClient());
    }

    public DefaultApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public PriceResponse getPrice(String arg0, List<PriceQueryModel> arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        return apiClient.invoke("POST", "/getPrice", query, arg1, PriceResponse.class);
    }

}
