package com.garrevex.core.exceptions;

/**
 * What was to be created already exists.
 */
public class DuplicateEntryException extends Exception {

	public DuplicateEntryException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), as Exception does.
	 */
	public DuplicateEntryException(Throwable cause) {
		super(cause);
	}
}
