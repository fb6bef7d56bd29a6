/*
 * Reply with two flags, success and invalidUser, both primitives, so either reads false unless it
 * is set to true.
 */
package com.garrevex.license.client.http.responses;

public class CreateDemoLicenseResponseObject {
	private boolean success;
	private boolean invalidUser;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isInvalidUser() {
		return invalidUser;
	}

	public void setInvalidUser(boolean invalidUser) {
		this.invalidUser = invalidUser;
	}
}
