/*
 * Unchecked exception that the CSV bean parser throws to wrap reflection and parsing failures,
 * keeping the original exception as its cause.
 */
package com.garrevex.olfi.tool.csv;

public class CSVException extends RuntimeException{

	public CSVException() {
	}

	public CSVException(String message) {
		super(message);
	}
	
	public CSVException(Throwable throwable) {
		super(throwable);
	}
	
	public CSVException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
