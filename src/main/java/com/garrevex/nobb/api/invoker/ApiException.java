package com.garrevex.nobb.api.invoker;

/**
 * A call to the NOBB API that failed: the HTTP status (0 when no answer came) and the answer.
 */
public class ApiException extends Exception {

    /**
     * HTTP status of the failed answer; 0 when the call failed before any answer came.
     */
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
