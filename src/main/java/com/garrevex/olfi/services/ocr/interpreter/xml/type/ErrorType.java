/*
 * Collects error and warning messages in two separate lists. The add methods append to the current
 * lists, the getters return those same lists, and the setters swap in lists that later adds write
 * to.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.type;

import java.util.ArrayList;

public class ErrorType{

	private ArrayList<String> error = new ArrayList<String>();
	private ArrayList<String> warning = new ArrayList<String>();
	
	public ArrayList getError() {
		return error;
	}

	public void setError(ArrayList error) {
		this.error = error;
	}
	
	public ArrayList getWarning() {
		return warning;
	}

	public void setWarning(ArrayList warning) {
		this.warning = warning;
	}
	
	public boolean addError(String severity){
		return error.add(severity);
	}
	
	public boolean addWarning(String severity){
		return warning.add(severity);
	}


}
