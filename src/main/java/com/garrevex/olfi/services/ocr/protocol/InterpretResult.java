/*
 * Outcome of interpreting one document: completion and success flags, the interpreted text, an
 * error message and the document id. Every field starts as false or null until set. The class does
 * not tie the flags to the text or error fields, so callers have to set and read each field on its
 * own.
 */
package com.garrevex.olfi.services.ocr.protocol;

public class InterpretResult {

	private boolean completed = false;
	private boolean successfull  = false;
	private String interpretedText = null;
	private String errorMessage = null;
	private String documentId = null;
	
	public boolean isCompleted() {
		return completed;
	}
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	public boolean isSuccessfull() {
		return successfull;
	}
	public void setSuccessfull(boolean successfull) {
		this.successfull = successfull;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getInterpretedText() {
		return interpretedText;
	}
	public void setInterpretedText(String interpretedText) {
		this.interpretedText = interpretedText;
	}
	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	
	
	
	
}
