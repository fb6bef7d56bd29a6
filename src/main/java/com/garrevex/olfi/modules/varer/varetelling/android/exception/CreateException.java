package com.garrevex.olfi.modules.varer.varetelling.android.exception;

/**
 * Thrown when the PDA inventory server refuses to create a job; the message holds the server's reply.
 */
public class CreateException extends Exception {

    public CreateException(String message) {
        super(message);
    }
}
