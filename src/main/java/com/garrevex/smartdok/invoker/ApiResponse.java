package com.garrevex.smartdok.invoker;

import java.util.List;
import java.util.Map;

/**
 * The answer of one SmartDok API call: status code, response headers and the decoded body.
 */
public class ApiResponse<T> {

    /**
     * Set once in the constructor. data is null when the body was empty or no return type was
     * asked for.
     */
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final T data;

    public ApiResponse(int statusCode, Map<String, List<String>> headers, T data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getData() {
        return data;
    }
}
