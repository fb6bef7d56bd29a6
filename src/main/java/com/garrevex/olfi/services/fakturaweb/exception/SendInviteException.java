package com.garrevex.olfi.services.fakturaweb.exception;

/**
 * Signals that sending an invite failed.
 */
public class SendInviteException extends Exception {

    /**
     * Creates a {@link SendInviteException}.
     *
     * @param message The message
     */
    public SendInviteException(String message) {
        super(message);
    }

}
