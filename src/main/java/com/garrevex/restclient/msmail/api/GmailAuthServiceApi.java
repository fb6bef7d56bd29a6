/*
 * Wraps one msmail call that fetches a GmailAuth for two query arguments. It uses the same
 * ApiClient flow as the other services, and a default-constructed client needs a base path before
 * use.
 */
package com.garrevex.restclient.msmail.api;

import com.garrevex.restclient.msmail.invoker.ApiClient;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.GmailAuth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the msmail API.
 */
public class GmailAuthServiceApi {
    private ApiClient apiClient;

    public GmailAuthServiceApi() {
        this(new ApiClient());
    }

    public GmailAuthServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public GmailAuth getGmailUserAuth(String arg0, String arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        // GmailAuth.class serves as the return type directly, since the result is not generic. A
        // null arg0 or arg1 is simply left out of the query.
        return apiClient.invoke("GET", "/getGmailUserAuth", query, null, GmailAuth.class);
    }

}
