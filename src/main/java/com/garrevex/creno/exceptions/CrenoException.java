package com.garrevex.creno.exceptions;

import com.garrevex.creno.data.CrenoXMLFile;

/*
 * A base exception used in the Creno process that carries a reference to the file that generated the error, if any.
 */
public class CrenoException extends Exception{
	/**
	 * May be null when the error has no source file; getSourceFileId returns this file object.
	 */
	private CrenoXMLFile crenoXMLFile;

	public CrenoException(CrenoXMLFile crenoXMLFile) {
		this.crenoXMLFile = crenoXMLFile;
	}

	public CrenoException(String message, CrenoXMLFile crenoXMLFile) {
		super(message);
		this.crenoXMLFile = crenoXMLFile;
	}

	public CrenoException(String message, Throwable cause, CrenoXMLFile crenoXMLFile) {
		super(message, cause);
		this.crenoXMLFile = crenoXMLFile;
	}

	public CrenoException(Throwable cause, CrenoXMLFile crenoXMLFile) {
		super(cause);
		this.crenoXMLFile = crenoXMLFile;
	}
	
	public CrenoXMLFile getSourceFileId(){
		return crenoXMLFile;
	}

	public void setSourceFileId(CrenoXMLFile crenoXMLFile){
		this.crenoXMLFile = crenoXMLFile;
	}	

}
