/*
 * Plain checked exception type whose four constructors pass an optional message and cause straight
 * to Exception.
 */
package com.garrevex.olfi.services.ehf.exceptions;

public class EHFNotSupportedException extends Exception {

	public EHFNotSupportedException(Throwable cause) {
		super(cause);
	}

	public EHFNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	public EHFNotSupportedException(String message) {
		super(message);
	}

	public EHFNotSupportedException() {
	}

}
