package com.garrevex.olfi.services.fakturaweb.exception;

/**
 * Signals that creating a company failed, with the reason in the message.
 */
public class CreateCompanyException extends Exception {

    /**
     * Creates a {@link CreateCompanyException}.
     *
     * @param message The message
     */
    public CreateCompanyException(String message) {
        super(message);
    }

}
