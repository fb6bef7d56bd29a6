/*
 * Checked exception for an invalid licence, built empty or with a message and cause.
 */
package com.garrevex.license.exceptions;

public class InvalidLicenseException extends Exception {

    public InvalidLicenseException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidLicenseException() {
        super();
    }
}
