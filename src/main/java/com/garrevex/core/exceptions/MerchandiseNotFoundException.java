/*
 * Signals a missing merchandise entry and keeps its string. The one-argument form quotes that
 * string in a Norwegian default message, so x gives Vare "x" eksisterer ikke.
 */
package com.garrevex.core.exceptions;

public class MerchandiseNotFoundException extends Exception {
	
	private String merchandise;

	public MerchandiseNotFoundException(Throwable cause, String merchandise) {
		super(cause);
		this.merchandise = merchandise;
	}

	public MerchandiseNotFoundException(String message, Throwable cause, String merchandise) {
		super(message, cause);
		this.merchandise = merchandise;
	}

	public MerchandiseNotFoundException(String message, String merchandise) {
		super(message);
		this.merchandise = merchandise;
	}
	
	public MerchandiseNotFoundException(String merchandise) {
		super("Vare \"" + merchandise + "\" eksisterer ikke");
		this.merchandise = merchandise;
	}

}
