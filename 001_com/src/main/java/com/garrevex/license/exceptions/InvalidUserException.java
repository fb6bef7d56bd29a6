package com.garrevex.license.exceptions;

public class InvalidUserException extends Exception {

    public InvalidUserException(Throwable throwable) {
        super(throwable);
    }

    public InvalidUserException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public InvalidUserException(String s) {
        super(s);
    }

    public InvalidUserException() {
        super();
    }
}
