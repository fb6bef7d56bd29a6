package com.garrevex.olfi.services.fakturaweb.sync;

/**
 * Checked exception for sync failures; the constructors only forward to Exception.
 */
public class FWSyncException extends Exception {

	public FWSyncException() {
		super();
	}
	
	public FWSyncException(String msg) {
		super(msg);
	}

	public FWSyncException(String msg, Throwable e) {
		super(msg, e);
	}

	public FWSyncException(Throwable e) {
		super(e);
	}

	public FWSyncException(String msg, Throwable e, boolean suppress,
			boolean writableStackTrace) {
		super(msg, e, suppress, writableStackTrace);
	}
	
}
