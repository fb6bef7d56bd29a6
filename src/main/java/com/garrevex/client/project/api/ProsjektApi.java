package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

/**
 * Entry to the project API's Prosjekt resource; its calls go through the given client.
 */
public class ProsjektApi {
    private final ApiClient apiClient;

    /**
     * Keeps the given client object itself with no null check. Headers added to that client
     * afterwards are seen here as well.
     */
    public ProsjektApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
