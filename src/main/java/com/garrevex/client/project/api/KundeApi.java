package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

/**
 * Entry to the project API's Kunde resource; its calls go through the given client.
 */
public class KundeApi {
    private final ApiClient apiClient;

    /**
     * Keeps the given client object itself with no null check. Headers added to that client
     * afterwards are seen here as well.
     */
    public KundeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
