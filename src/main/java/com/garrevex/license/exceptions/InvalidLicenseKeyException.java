/*
 * Declares a checked exception: because it extends Exception, any method that throws it must
 * declare it, and each constructor hands its arguments unchanged to the superclass.
 */
package com.garrevex.license.exceptions;

public class InvalidLicenseKeyException extends Exception {

    public InvalidLicenseKeyException(Throwable throwable) {
        super(throwable);
    }

    public InvalidLicenseKeyException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidLicenseKeyException(String s) {
        super(s);
    }

    public InvalidLicenseKeyException() {
        super();
    }
}
