/*
 * Checked exception carrying no state of its own; each constructor hands its arguments unchanged
 * to the matching Exception constructor, so message, cause and suppression settings behave exactly
 * as in Exception.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

public class RemittanceSendException extends Exception {

    public RemittanceSendException() {
        super();
    }

    public RemittanceSendException(String message) {
        super(message);
    }

    public RemittanceSendException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemittanceSendException(Throwable cause) {
        super(cause);
    }

    public RemittanceSendException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
