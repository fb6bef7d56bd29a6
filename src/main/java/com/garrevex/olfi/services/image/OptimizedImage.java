/*
 * Pairs the format string with the returned image bytes; both fields are set once in the
 * constructor.
 */
package com.garrevex.olfi.services.image;

public class OptimizedImage {
	
	private final String format;
	private final byte[] responseBody;
	
	public OptimizedImage(String format, byte[] responseBody) {
		this.format = format;
		this.responseBody = responseBody;
	}
	
	public String getFormat() {
		return format;
	}
	
	public byte[] getResponseBody() {
		return responseBody;
	}

}
