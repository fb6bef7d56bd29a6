/*
 * Checked exception for payment-mode problems; each of its five constructors only passes its
 * arguments to Exception, so message, cause, suppression and stack-trace settings behave exactly
 * as in the base class.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

public class PaymentModeException extends Exception {

    public PaymentModeException(String message) {
        super(message);
    }

    public PaymentModeException() {
    }

    public PaymentModeException(String message, Throwable cause) {
        super(message, cause);
    }

    public PaymentModeException(Throwable cause) {
        super(cause);
    }

    public PaymentModeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
