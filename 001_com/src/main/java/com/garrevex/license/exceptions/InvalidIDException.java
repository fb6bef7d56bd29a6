package com.garrevex.license.exceptions;

public class InvalidIDException extends Exception {

    public InvalidIDException(Throwable throwable) {
        super(throwable);
    }

    public InvalidIDException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidIDException(String s) {
        super(s);
    }

    public InvalidIDException() {
        super();
    }
}
