/*
 * Checked exception PurchaseHTTPClient throws when the server refuses with fault code 1.
 */
package com.garrevex.license.exceptions;

public class InvalidUserException extends Exception {

    public InvalidUserException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidUserException() {
        super();
    }
}
