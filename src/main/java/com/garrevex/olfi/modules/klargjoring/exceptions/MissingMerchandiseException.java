/*
 * Checked exception offering Exception's four constructor forms: message, cause, both or neither.
 */
package com.garrevex.olfi.modules.klargjoring.exceptions;

public class MissingMerchandiseException extends Exception {

	public MissingMerchandiseException(Throwable cause) {
		super(cause);
	}

	public MissingMerchandiseException(String message, Throwable cause) {
		super(message, cause);
	}

	public MissingMerchandiseException(String message) {
		super(message);
	}

	public MissingMerchandiseException() {
	}
}
