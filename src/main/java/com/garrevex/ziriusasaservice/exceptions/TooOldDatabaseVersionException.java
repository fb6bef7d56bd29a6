/*
 * Checked exception with no fields of its own. Its constructors forward message, cause and flags
 * to Exception, so any version detail a caller wants reported must go into the message.
 */
package com.garrevex.ziriusasaservice.exceptions;

public class TooOldDatabaseVersionException extends Exception {

	public TooOldDatabaseVersionException() {
	}

	public TooOldDatabaseVersionException(String message) {
		super(message);
	}

	public TooOldDatabaseVersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public TooOldDatabaseVersionException(Throwable cause) {
		super(cause);
	}

	public TooOldDatabaseVersionException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
