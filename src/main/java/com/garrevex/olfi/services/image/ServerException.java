package com.garrevex.olfi.services.image;

/**
 * Thrown when the image service answers with another HTTP status than 200.
 */
public class ServerException extends Exception {

	/**
	 * The status the server gave instead of 200, for example 404 or 500.
	 */
	private final int statusCode;

	public ServerException(int statusCode) {
		super("Serveren svarte med status " + statusCode);
		this.statusCode = statusCode;
	}
}
