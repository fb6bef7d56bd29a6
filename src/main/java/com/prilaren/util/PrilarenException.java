/*
 * Checked exception thrown by the sync contract in this package. Its four constructors hand the
 * message, cause and the suppression and stack-trace flags straight to Exception.
 */
package com.prilaren.util;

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
