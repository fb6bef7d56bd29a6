package com.prilaren.v1;

/**
 * Checked exception for the v1 API client; a separate type from
 * com.prilaren.util.PrilarenException.
 */
public class PrilarenException extends Exception {

    public PrilarenException(String message) {
        super(message);
    }

    public PrilarenException(String message, Throwable cause) {
        super(message, cause);
    }

    public PrilarenException(Throwable cause) {
        super(cause);
    }

    public PrilarenException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
