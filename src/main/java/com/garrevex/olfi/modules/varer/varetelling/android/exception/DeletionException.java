package com.garrevex.olfi.modules.varer.varetelling.android.exception;

/**
 * Thrown when the PDA inventory server gives an unexpected reply while deleting imported results; the message holds the server's reply.
 */
public class DeletionException extends Exception {

    public DeletionException(String message) {
        super(message);
    }
}
