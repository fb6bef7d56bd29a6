package com.garrevex.handyman.exception;

/**
 * A failure while reading or writing the Handyman data in the database.
 */
public class DataAccessException extends RuntimeException {

    /**
     * Unchecked, so any method can throw it without declaring it.
     */
    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
