package com.garrevex.handyman.exception;

/**
 * <p>Custom exception for accessing Garrevex HandyMan
 * thru the COM Jacozoom Interface</p>
 *
 */
public class GarrevexHandymanCOMException extends GarrevexHandymanException {

    /**
     * Default constructor
     */
    public GarrevexHandymanCOMException() {
        super();
    }

    public GarrevexHandymanCOMException(String message) {
        super(message);
    }

    public GarrevexHandymanCOMException(Throwable cause) {
        super(cause);
    }

    public GarrevexHandymanCOMException(String message, Throwable cause) {
        super(message, cause);
    }
}
