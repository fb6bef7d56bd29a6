/*
 * Checked exception PurchaseHTTPClient throws for refusals with fault codes other than 1.
 */
package com.garrevex.license.exceptions;

public class InvalidIDException extends Exception {

    public InvalidIDException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidIDException() {
        super();
    }
}
