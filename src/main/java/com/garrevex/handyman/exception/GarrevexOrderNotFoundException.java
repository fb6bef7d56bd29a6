package com.garrevex.handyman.exception;

/**
 * Garrevex HandyMan Exception class used to specify that an order was not found
 */
public class GarrevexOrderNotFoundException extends GarrevexHandymanException {

    /**
     * Default empty constructor
     */
    public GarrevexOrderNotFoundException() {
        super();
    }

    /**
     * Constructor with message
     */
    public GarrevexOrderNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructor with throwable
     */
    public GarrevexOrderNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor with message and throwable
     */
    public GarrevexOrderNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
