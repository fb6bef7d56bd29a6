package com.garrevex.nobb;

import com.garrevex.nobb.api.invoker.ApiClient;

/**
 * The NOBB account of the company with its connection to the NOBB API.
 */
public class NobbClient {

    private final ApiClient client;

    public NobbClient(String user, String password) {
        // Built from the account passed in, not from NobbCredentials.
        this.client = new ApiClient(user, password);
    }

    public ApiClient getClient() {
        return client;
    }
}
