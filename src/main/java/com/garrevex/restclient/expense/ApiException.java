package com.garrevex.restclient.expense;

/**
 * A failed call of the expense API: an error status from the server or no answer at all.
 */
public class ApiException extends Exception {

    private int code;
    private String responseBody;

    /**
     * Used when no answer came: code stays 0 and responseBody stays null.
     */
    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(int code, String message, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }

}
