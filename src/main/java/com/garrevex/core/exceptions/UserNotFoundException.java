/*
 * Signals a missing user and keeps the given string. The one-argument form quotes it in a default
 * message, so x gives "x" eksisterer ikke.
 */
package com.garrevex.core.exceptions;

public class UserNotFoundException extends Exception {
	
	private String user;

	public UserNotFoundException(Throwable cause, String user) {
		super(cause);
		this.user = user;
	}

	public UserNotFoundException(String message, Throwable cause, String user) {
		super(message, cause);
		this.user = user;
	}

	public UserNotFoundException(String message, String user) {
		super(message);
		this.user = user;
	}
	
	public UserNotFoundException(String user) {
		super("\"" + user + "\" eksisterer ikke");
		this.user = user;
	}

	public String getUser() {
		return user;
	}
	
	

}
