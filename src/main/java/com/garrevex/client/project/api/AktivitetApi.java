package com.garrevex.client.project.api;

import com.garrevex.client.utils.ApiClient;

/**
 * Entry to the project API's Aktivitet resource; its calls go through the given client.
 */
public class AktivitetApi {
    private final ApiClient apiClient;

    /**
     * Keeps the given client object itself with no null check. Headers added to that client
     * afterwards are seen here as well.
     */
    public AktivitetApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
