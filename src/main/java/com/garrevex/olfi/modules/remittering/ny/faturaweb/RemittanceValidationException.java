/*
 * Checked exception with no fields of its own; every constructor forwards its arguments as they
 * are to the matching Exception constructor, so callers must catch or declare it and get
 * Exception's usual message and cause handling.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

public class RemittanceValidationException extends Exception {

    public RemittanceValidationException() {
        super();
    }

    public RemittanceValidationException(String message) {
        super(message);
    }

    public RemittanceValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemittanceValidationException(Throwable cause) {
        super(cause);
    }

    public RemittanceValidationException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
