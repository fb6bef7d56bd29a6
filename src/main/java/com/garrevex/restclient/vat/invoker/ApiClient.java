/*
 * Holds a base path and a name-keyed map of credentials. The constructor registers one header API
 * key under "api_key", which callers reach through getAuthentications to set the key.
 */
package com.garrevex.restclient.vat.invoker;

import com.garrevex.restclient.vat.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.vat.invoker.auth.Authentication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the base path and the credentials of the vat API.
 */
public class ApiClient {

    private String basePath = "";
    private final Map<String, Authentication> authentications = new LinkedHashMap<String, Authentication>();

    public ApiClient() {
        authentications.put("api_key", new ApiKeyAuth("header", "api_key"));
    }

    public ApiClient setBasePath(String basePath) {
        // Null becomes the empty string, so basePath is never null.
        this.basePath = basePath == null ? "" : basePath;
        return this;
    }

    public Map<String, Authentication> getAuthentications() {
        return authentications;
    }
}
