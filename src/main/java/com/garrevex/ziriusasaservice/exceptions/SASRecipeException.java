/*
 * Checked exception with no fields of its own; its constructors only pass message, cause and the
 * suppression and stack-trace flags on to Exception.
 */
package com.garrevex.ziriusasaservice.exceptions;

public class SASRecipeException extends Exception {

	public SASRecipeException() {
	}

	public SASRecipeException(String message) {
		super(message);
	}

	public SASRecipeException(String message, Throwable cause) {
		super(message, cause);
	}

	public SASRecipeException(Throwable cause) {
		super(cause);
	}

	public SASRecipeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
