/*
 * Checked exception that pairs a login error message with a numeric type code; the no-argument
 * form records "Ukjent" with type 0.
 */
package com.garrevex.olfi.modules.login;

class loginException extends Exception {
	String mistake;
	int type = 0;

	public loginException() {
		mistake = "Ukjent";
	}

	public loginException(String err, int type) {
		super(err);
		this.type = type;
		mistake = err;
	}

	public int getErrorCode() {
		return type;
	}

	public String getError() {
		return mistake;
	}
}
