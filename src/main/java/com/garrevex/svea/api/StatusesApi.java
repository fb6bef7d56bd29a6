/*
 * Reads the list of case statuses from Svea using the caller's token. Unlike the other API
 * classes, it hands back the whole ApiResponse wrapper, not only its data.
 */
package com.garrevex.svea.api;

import com.garrevex.svea.ApiClient;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.ApiResponse;
import com.garrevex.svea.model.GetAllStatusesResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The case statuses of the Svea API.
 */
public class StatusesApi {

    private final ApiClient apiClient;

    public StatusesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The three Boolean flags, which may be null, become query parameters in the order
     * includeActive, includeClosed, includeInternal.
     */
    public ApiResponse<GetAllStatusesResponse> apiStatusesGetWithHttpInfo(String token, Boolean includeActive, Boolean includeClosed, Boolean includeInternal) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("includeActive", includeActive);
        query.put("includeClosed", includeClosed);
        query.put("includeInternal", includeInternal);
        return apiClient.<GetAllStatusesResponse>execute("GET", "/api/statuses", query, token, null, GetAllStatusesResponse.class);
    }
}
