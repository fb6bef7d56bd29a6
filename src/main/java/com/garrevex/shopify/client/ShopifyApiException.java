package com.garrevex.shopify.client;

import java.io.IOException;

/**
 * A non-2xx answer from the Shopify API, with its status code and response body.
 */
public class ShopifyApiException extends IOException {

    /**
     * Extends IOException, so callers that handle I/O errors catch this too.
     */
    private final int statusCode;
    private final String responseBody;

    public ShopifyApiException(int statusCode, String responseBody) {
        // The body goes into the message as well, for example "Shopify API returned HTTP 404:
        // {...}".
        super("Shopify API returned HTTP " + statusCode + ": " + responseBody);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
