package com.garrevex.license.client.http;

/**
 * A fault the licence server answers on purpose, such as an unknown user (error code 1), as
 * opposed to a network failure.
 */
public class ExpectedFaultException extends Exception {

	private final int errorCode;

	public ExpectedFaultException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
