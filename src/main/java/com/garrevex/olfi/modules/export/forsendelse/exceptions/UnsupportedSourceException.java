/*
 * Checked exception that holds only a message, passed on to Exception.
 */
package com.garrevex.olfi.modules.export.forsendelse.exceptions;

public class UnsupportedSourceException extends Exception {

	public UnsupportedSourceException(String msg) {
		super(msg);
	}
}
