/*
 * Checked exception that takes no message, a message, or a message with its cause.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

public class SyncException extends Exception {

	public SyncException() {
		super();
	}
	
	public SyncException(String msg) {
		super(msg);
	}

	public SyncException(String msg, Throwable e) {
		super(msg, e);
	}

}
