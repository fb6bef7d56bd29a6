/*
 * Asks Svea for the name registered for a user name. The user name goes into the path, the
 * caller's token is passed along, and the decoded name and info message are returned.
 */
package com.garrevex.svea.api;

import com.garrevex.svea.ApiClient;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.model.GetNameFromUsernameResponse;

/**
 * The users of the Svea API.
 */
public class UserApi {

    private final ApiClient apiClient;

    public UserApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public GetNameFromUsernameResponse getNameFromUserName(String userName, String token) throws ApiException {
        return apiClient.<GetNameFromUsernameResponse>execute("GET", "/api/users/" + userName + "/name", null, token, null, GetNameFromUsernameResponse.class).getData();
    }
}
