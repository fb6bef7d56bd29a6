/*
 * Checked exception for a failure while processing one XML element. Each constructor builds a
 * Norwegian message around the element id.
 */
package com.garrevex.olfi.modules.importer.exceptions;

public class ProcessingException extends Exception {

	public ProcessingException(String xmlElementId) {
		super("Noe gikk galt under prosesseringen av data fra elementet " + xmlElementId);
	}

	/**
	 * The element id comes first in the arguments but last in the text. ("line1", "bad date")
	 * gives "FEIL: bad date oppstod under prosesseringen av data fra elementet line1".
	 */
	public ProcessingException(String xmlElementId, String errorMessage) {
		super("FEIL: " + errorMessage + " oppstod under prosesseringen av data fra elementet " + xmlElementId);
	}
	
	/**
	 * Same message as the two-string form, with the cause chained for its stack trace.
	 */
	public ProcessingException(String xmlElementId, String errorMessage, Throwable cause) {
		super("FEIL: " + errorMessage+ " oppstod under prosesseringen av data fra elementet " + xmlElementId, cause);
	}

}
