package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

/**
 * Entry to the project API's ProsjektlinjeJobb resource; its calls go through the given client.
 */
public class ProsjektlinjeJobbApi {
    private final ApiClient apiClient;

    /**
     * Keeps the given client object itself with no null check. Headers added to that client
     * afterwards are seen here as well.
     */
    public ProsjektlinjeJobbApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
