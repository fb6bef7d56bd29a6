/*
 * Checked exception for a data source that could not be fetched. Its constructors cover a path
 * inside a fixed Norwegian message, a full custom message, and wrapped causes with or without a
 * message.
 */
package com.garrevex.olfi.modules.importer.exceptions;

public class NoSourceFoundException extends Exception {
	public NoSourceFoundException(String dataPath) {
		super("Kunne ikke hente opp datakilde på " + dataPath);
	}

	/**
	 * The flag is never read. It only gives this overload a different signature from the path
	 * form, so the string is used as the message unchanged.
	 */
	public NoSourceFoundException(String message, boolean entireMessage) {
		super(message);
	}

	public NoSourceFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Throwable builds the message from cause.toString() when the cause is not null.
	 */
	public NoSourceFoundException(Throwable cause) {
		super(cause);
	}

	public NoSourceFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
