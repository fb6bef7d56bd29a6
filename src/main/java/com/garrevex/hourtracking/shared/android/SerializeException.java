package com.garrevex.hourtracking.shared.android;

/**
 * Text that cannot be read back into an hour registration object.
 */
public class SerializeException extends Exception {

    /**
     * Holds a message only, with no cause.
     */
    public SerializeException(String message) {
        super(message);
    }
}
