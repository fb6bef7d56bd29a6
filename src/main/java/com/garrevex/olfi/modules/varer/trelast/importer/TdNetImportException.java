/*
 * Carries an import problem: the raw text that caused it and a message, which is also handed to
 * Exception as its detail message.
 */
package com.garrevex.olfi.modules.varer.trelast.importer;

public class TdNetImportException extends Exception {
	
	private final String lineSource;
	private final String errorMessage;	
	
	public TdNetImportException(String lineSource, String errorMessage){
		super(errorMessage);
		this.lineSource = lineSource;
		this.errorMessage = errorMessage;		
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getLineSource() {
		return lineSource;
	}

}
