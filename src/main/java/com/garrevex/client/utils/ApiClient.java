package com.garrevex.client.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The address and the headers that every call to one of the time-registration APIs carries: the
 * API version, the subscription key and the customer's key.
 */
public class ApiClient {
    private final String basePath;
    /**
     * Keeps insertion order. Adding the same header again replaces its value but keeps its place
     * in the order.
     */
    private final Map<String, String> defaultHeaders = new LinkedHashMap<String, String>();
    private boolean debugging;

    /**
     * The base path is kept as given, with no checks.
     */
    public ApiClient(String basePath) {
        this.basePath = basePath;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    /**
     * Each add method returns this, so the calls can be chained.
     */
    public ApiClient addSubscriptionKey(String subscriptionKey) {
        defaultHeaders.put("Ocp-Apim-Subscription-Key", subscriptionKey);
        return this;
    }

    public ApiClient addTBKey(String tbKey) {
        defaultHeaders.put("TB-Key", tbKey);
        return this;
    }

    public ApiClient addVersion(String version) {
        defaultHeaders.put("Api-Version", version);
        return this;
    }

}
