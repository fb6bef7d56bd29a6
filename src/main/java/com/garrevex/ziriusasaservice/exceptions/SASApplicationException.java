/*
 * Checked exception with no state of its own. Each constructor hands its message, cause and flags
 * straight to Exception, so callers must declare or catch it.
 */
package com.garrevex.ziriusasaservice.exceptions;

public class SASApplicationException extends Exception {

	public SASApplicationException() {
	}

	public SASApplicationException(String message) {
		super(message);
	}

	public SASApplicationException(String message, Throwable cause) {
		super(message, cause);
	}

	public SASApplicationException(Throwable cause) {
		super(cause);
	}

	public SASApplicationException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
