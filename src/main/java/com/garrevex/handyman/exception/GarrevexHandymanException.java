/*
 * Root unchecked exception for this application; each of its four constructors passes an optional
 * message and cause straight to RuntimeException.
 */
package com.garrevex.handyman.exception;

/**
 * Base class for Garrevex HandyMan specific exceptions
 */
public class GarrevexHandymanException extends RuntimeException {

    public GarrevexHandymanException() {
    }

    public GarrevexHandymanException(String msg) {
        super(msg);
    }

    public GarrevexHandymanException(Throwable t) {
        super(t);
    }

    public GarrevexHandymanException(String msg, Throwable t) {
        super(msg, t);
    }
}
