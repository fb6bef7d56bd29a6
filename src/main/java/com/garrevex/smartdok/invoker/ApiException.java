package com.garrevex.smartdok.invoker;

import java.util.List;
import java.util.Map;

/**
 * A failed call to the SmartDok API: the HTTP status (0 when no answer came), the response
 * headers and the response body.
 */
public class ApiException extends Exception {

    /**
     * Stays 0 when the exception wraps a Throwable, that is, when no answer came.
     */
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    /**
     * Used for transport failures; the headers and body then stay null.
     */
    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
