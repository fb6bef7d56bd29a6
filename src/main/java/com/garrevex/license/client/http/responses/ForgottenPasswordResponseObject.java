package com.garrevex.license.client.http.responses;

/**
 * Reply to a request for a new licence password.
 */
public class ForgottenPasswordResponseObject {

	private boolean success;
	private boolean userExists;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isUserExists() {
		return userExists;
	}

	public void setUserExists(boolean userExists) {
		this.userExists = userExists;
	}
}
