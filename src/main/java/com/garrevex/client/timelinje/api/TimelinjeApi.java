package com.garrevex.client.timelinje.api;

import com.garrevex.client.utils.ApiClient;

/**
 * Entry to the timeline API's Timelinje resource; its calls go through the given client.
 */
public class TimelinjeApi {
    private final ApiClient apiClient;

    /**
     * Keeps the given client object itself with no null check. Headers added to that client
     * afterwards are seen here as well.
     */
    public TimelinjeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
