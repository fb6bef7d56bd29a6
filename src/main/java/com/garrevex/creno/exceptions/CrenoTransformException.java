/*
 * Checked exception for Creno transform failures, with optional message and cause but, unlike
 * CrenoException, no file reference.
 */
package com.garrevex.creno.exceptions;

public class CrenoTransformException extends Exception{

	public CrenoTransformException(Throwable t){
		super(t);
	}
	
	public CrenoTransformException(String message, Throwable t){
		super(message, t);
	}
	public CrenoTransformException(String string) {
		super(string);
	}
	public CrenoTransformException() {
	}

}
