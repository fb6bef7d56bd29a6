/*
 * Rejects a creditor id that disagrees with the stored Creno user id; the message shows both ids
 * and keeps the source file.
 */
package com.garrevex.creno.exceptions;

import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.storage.CrenoStorage;

public class InvalidCreditorException extends CrenoException {

	public InvalidCreditorException(int id, CrenoXMLFile crenoXMLFile) {
		super("Creditor id '" + id + "' stemmer ikke overens med opplysningene oppgitt i creno innstillinger (" + CrenoStorage.instance.getUserId() + ")", crenoXMLFile);
	}

}
