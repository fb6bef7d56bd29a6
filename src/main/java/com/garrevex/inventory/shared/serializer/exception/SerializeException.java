package com.garrevex.inventory.shared.serializer.exception;

/**
 * Text from the hand terminal that cannot be read back into a stock object.
 */
public class SerializeException extends Exception {

    /**
     * Keeps the underlying failure as the cause.
     */
    public SerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
