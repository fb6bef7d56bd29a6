/*
 * Wraps one GET call: the two currency codes go out as query values and the answer is read into a
 * CurrencyConversionDTO.
 */
package com.garrevex.restclient.currency;

import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.currency.model.CurrencyConversionDTO;
import com.garrevex.restclient.invoker.ApiClient;
import com.garrevex.restclient.invoker.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the currency service (address "rest.currency"): the latest price of one currency in
 * another.
 */
public class CurrencyClient {

    /**
     * The endpoint lookup runs once per CurrencyClient, when its fields are set up.
     */
    private final ApiClient apiClient = new ApiClient().setBasePath(EndpointService.getEndpointAuto("rest.currency"));

    public CurrencyConversionDTO getCurrencyPrice(String fromCurrency, String toCurrency) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // Order matters: fromCurrency goes out as arg0 and toCurrency as arg1.
        query.put("arg0", fromCurrency);
        query.put("arg1", toCurrency);
        return apiClient.invoke("GET", "/getCurrencyPrice", query, null, CurrencyConversionDTO.class);
    }

}
