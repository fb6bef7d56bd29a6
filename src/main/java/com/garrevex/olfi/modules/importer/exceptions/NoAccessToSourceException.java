/*
 * Checked exception for a data source that cannot be accessed. The one-argument form appends the
 * path to a fixed Norwegian message.
 */
package com.garrevex.olfi.modules.importer.exceptions;

public class NoAccessToSourceException extends Exception {

	public NoAccessToSourceException(String dataPath) {
		super("Har ikke tilgang til datakilde på " + dataPath);
	}

	/**
	 * The boolean's value is never read; the string becomes the whole message.
	 */
	public NoAccessToSourceException(String dataPath, boolean entireMessage) {
		super(dataPath);
	}

}
