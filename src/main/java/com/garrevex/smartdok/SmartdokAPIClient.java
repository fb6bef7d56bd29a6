package com.garrevex.smartdok;

import com.garrevex.smartdok.invoker.ApiClient;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An ApiClient set up for one SmartDok account: the API token and the user's name and password
 * from the options page go with every request.
 */
public class SmartdokAPIClient {

    private final ApiClient apiClient = new ApiClient();

    /**
     * A null or empty token or user leaves that header out. A null password is sent as empty: user
     * "a" gives "a:", which encodes to "YTo=". The headers are fixed here, so new credentials need
     * a new instance.
     */
    public SmartdokAPIClient(String token, String user, String password) {
        if (token != null && !token.isEmpty()) {
            apiClient.addDefaultHeader("Token", token);
        }
        if (user != null && !user.isEmpty()) {
            String credentials = user + ":" + (password == null ? "" : password);
            apiClient.addDefaultHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setDebug(boolean debug) {
        apiClient.setDebugging(debug);
    }
}
