package com.garrevex.restclient.msmail.api;

import com.garrevex.restclient.msmail.models.GmailAuth;

public class GmailAuthServiceApi {
    private Object apiClient;

    public Object getApiClient() {
        return apiClient;
    }

    public GmailAuth getGmailUserAuth(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
