package com.garrevex.license.exceptions;

public class InvalidLicenseException extends Exception {

    public InvalidLicenseException(Throwable throwable) {
        super(throwable);
    }

    public InvalidLicenseException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidLicenseException(String s) {
        super(s);
    }

    public InvalidLicenseException() {
        super();
    }
}
