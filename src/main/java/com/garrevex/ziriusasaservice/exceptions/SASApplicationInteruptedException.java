/*
 * Checked exception that carries a SASResult along with the usual message and cause, so whatever
 * was gathered before the throw travels with it. Every constructor takes the result first and
 * stores it as given.
 */
package com.garrevex.ziriusasaservice.exceptions;

import com.garrevex.ziriusasaservice.system.SASResult;

public class SASApplicationInteruptedException extends Exception {
    /**
     * Set once in each constructor and never reassigned; it is null if a caller passes null, since
     * nothing checks it.
     */
    private final SASResult result;

    public SASApplicationInteruptedException(SASResult result) {
        this.result = result;
    }

    public SASApplicationInteruptedException(SASResult result, String message) {
        super(message);
        this.result = result;
    }

    public SASApplicationInteruptedException(SASResult result, String message, Throwable cause) {
        super(message, cause);
        this.result = result;
    }

    public SASApplicationInteruptedException(SASResult result, Throwable cause) {
        super(cause);
        this.result = result;
    }

    public SASApplicationInteruptedException(SASResult result, String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.result = result;
    }
}
