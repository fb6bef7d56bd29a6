package com.garrevex.options;

/**
 * An options page could not save; the message says why.
 */
public class SaveException extends Exception {

    /**
     * Only a message is kept; there is no cause.
     */
    public SaveException(String message) {
        super(message);
    }
}
