/*
 * Checked exception with Exception's four constructor forms, so callers must catch or declare it.
 */
package com.garrevex.olfi.modules.klargjoring.exceptions;

public class PrintingException extends Exception {

	public PrintingException(Throwable cause) {
		super(cause);
	}

	public PrintingException(String message, Throwable cause) {
		super(message, cause);
	}

	public PrintingException(String message) {
		super(message);
	}

	public PrintingException() {
	}
}
