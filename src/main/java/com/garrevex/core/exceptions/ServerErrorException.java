/*
 * Signals a server-side failure and can carry the address of the server involved.
 */
package com.garrevex.core.exceptions;

import java.net.URL;

public class ServerErrorException extends Exception {

	private URL serverAddress;

	public ServerErrorException(Throwable cause) {
		super(cause);
	}

	public ServerErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServerErrorException(String message) {
		super(message);
	}

	public ServerErrorException() {
		super();
	}

	public ServerErrorException(Throwable cause, URL serverAddress) {
		super(serverAddress.toString(), cause);
		this.serverAddress = serverAddress;
	}

	public ServerErrorException(String message, Throwable cause, URL serverAddress) {
		// The URL constructors need a non-null address, since its text goes into the message. When
		// a message is given, the address is added in parentheses, so Timeout with address A gives
		// Timeout (A).
		super(message + " (" + serverAddress.toString() + ")", cause);
		this.serverAddress = serverAddress;
	}

	public ServerErrorException(String message, URL serverAddress) {
		super(message + " (" + serverAddress.toString() + ")");
		this.serverAddress = serverAddress;
	}

	public ServerErrorException(URL serverAddress) {
		super(serverAddress.toString());
		this.serverAddress = serverAddress;
	}

	/**
	 * Retrieves the serverAddress.
	 * 
	 * @return the serverAddress
	 */
	public URL getServerAddress() {
		return serverAddress;
	}

	/**
	 * Sets the serverAddress to the given value.
	 * 
	 * @param serverAddress the serverAddress to set
	 */
	public void setServerAddress(URL serverAddress) {
		// Changes only the stored address; the message built at construction keeps the old address
		// text.
		this.serverAddress = serverAddress;
	}
}
