package com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker;

/**
 * Failure of a call to the service: no answer, or an answer with an error status.
 */
public class ApiException extends Exception {

    private final int code;
    private final String responseBody;

    public ApiException(Throwable cause) {
        super(cause);
        // Code 0 means no HTTP status was received: an I/O failure or an address that did not
        // parse.
        this.code = 0;
        this.responseBody = null;
    }

    public ApiException(int code, String message, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }

}
