/*
 * Defines an exception with a message, which can also carry a separately set original exception.
 * That original stays null until setOrginalException is called.
 */
package com.garrevex.olfi.modules.imports.avtalegiro;

public class LineException extends Exception{
	private Exception orginalException = null;
	public LineException(String message){
		super(message);
	}

	public Exception getOrginalException() {
		return orginalException;
	}

	public void setOrginalException(Exception orginalException) {
		this.orginalException = orginalException;
	}
	
	
}
