/*
 * Reports input data holding an unexpected number of creditors; the message gives that count and
 * the exception keeps the source file.
 */
package com.garrevex.creno.exceptions;

import com.garrevex.creno.data.CrenoXMLFile;

public class MultipleCreditorException extends CrenoException {

	public MultipleCreditorException(int numberOfCreditors, CrenoXMLFile crenoXMLFile) {
		super("Dataen som blir lest inn inneholder data fra " + numberOfCreditors + " creditorer. Dette er uventet", crenoXMLFile);
	}

}
