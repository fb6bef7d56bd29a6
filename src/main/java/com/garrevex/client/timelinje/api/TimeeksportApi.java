package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

/**
 * Entry to the timeline API's Timeeksport resource; its calls go through the given client.
 */
public class TimeeksportApi {
    private final ApiClient apiClient;

    /**
     * Keeps the given client object itself with no null check. Headers added to that client
     * afterwards are seen here as well.
     */
    public TimeeksportApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
