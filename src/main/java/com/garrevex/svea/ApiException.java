package com.garrevex.svea;

/**
 * A failed call to the Svea API: the HTTP status (0 when no answer came) and the response body.
 */
public class ApiException extends Exception {

    private int code = 0;
    private String responseBody = null;

    /**
     * In this wrapping form, code stays 0 and responseBody stays null.
     */
    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message, int code, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
