package com.garrevex.svea;

/**
 * The answer of one Svea API call: status code and decoded body.
 */
public class ApiResponse<T> {

    private final int statusCode;
    private final T data;

    /**
     * data is null when the call expected nothing or the body was empty.
     */
    public ApiResponse(int statusCode, T data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
