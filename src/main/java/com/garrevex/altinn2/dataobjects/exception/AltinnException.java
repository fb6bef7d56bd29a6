/*
 * Checked exception whose every constructor requires a localOrigins flag, which is kept unchanged
 * afterwards and read only through isLocalOrigins.
 */
package com.garrevex.altinn2.dataobjects.exception;

public class AltinnException extends Exception {

	private boolean localOrigins;
	
	public AltinnException(Throwable cause,boolean localOrigins) {
		super(cause);
		this.localOrigins = localOrigins;
	}

	public AltinnException(String message, Throwable cause,boolean localOrigins) {
		super(message, cause);
		this.localOrigins = localOrigins;
	}

	public AltinnException(String message,boolean localOrigins) {
		super(message);
		this.localOrigins = localOrigins;
	}

	public boolean isLocalOrigins() {
		return localOrigins;
	}
}
