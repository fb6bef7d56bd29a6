package com.garrevex.olfi.services.ehf.exceptions;

/**
 * Thrown when the access point refuses the company's user or a lookup against it fails.
 */
public class UserAuthenticationException extends Exception {

	/**
	 * The cause's toString becomes this exception's message.
	 */
	public UserAuthenticationException(Throwable cause) {
		super(cause);
	}

	public UserAuthenticationException(String message) {
		super(message);
	}

}
