package com.garrevex.restclient.vat.invoker.auth;

/**
 * An API key, with where it goes (header or query) and under which name.
 */
public class ApiKeyAuth implements Authentication {

    private final String location;
    private final String paramName;
    /**
     * Not final: the key is set after construction and stays null until setApiKey.
     */
    private String apiKey;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

}
