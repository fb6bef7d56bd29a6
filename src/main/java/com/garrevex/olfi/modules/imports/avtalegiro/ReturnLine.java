/*
 * Holds the result of parsing one return-file line. A good line carries its KID and creation,
 * deletion and message flags. A line that failed carries the exception and the raw source text.
 * Callers tell the two apart by checking whether getError is null.
 */
package com.garrevex.olfi.modules.imports.avtalegiro;

public class ReturnLine {
	String kid = null;
	Exception error = null;
	
	private String lineSource = null;
	
	private boolean creation = false;
	private boolean deletion = false;
	private boolean message = false;

	/**
	 * Used for a readable line. lineSource and error stay null.
	 */
	public ReturnLine(String kid){
		this.kid = kid;
	}

	/**
	 * Used for a line that could not be parsed. kid stays null, and all flags stay false.
	 */
	public ReturnLine(Exception error,String line){
		this.lineSource = line;
		this.error = error;
	}

	public ReturnLine(){
		
	}
	public Exception getError() {
		return error;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public boolean isCreation() {
		return creation;
	}

	public void setCreation(boolean creation) {
		this.creation = creation;
	}

	public String getLineSource() {
		return lineSource;
	}

	public void setLineSource(String lineSource) {
		this.lineSource = lineSource;
	}

	public boolean isDeletion() {
		return deletion;
	}

	public void setDeletion(boolean deletion) {
		this.deletion = deletion;
	}

	public boolean isMessage() {
		return message;
	}

	public void setMessage(boolean message) {
		this.message = message;
	}

}
