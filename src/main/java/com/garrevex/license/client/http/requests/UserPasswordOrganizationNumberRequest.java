/*
 * Carries a user name, a password hash and an organization number as strings. The three-argument
 * constructor fills them in that order, while the no-argument constructor leaves all three null
 * for filling through setters.
 */
package com.garrevex.license.client.http.requests;

public class UserPasswordOrganizationNumberRequest {
	private String user;
	private String userPasswordHash;
	private String organizationNumber;

	public UserPasswordOrganizationNumberRequest() {
	}

	public UserPasswordOrganizationNumberRequest(String user, String userPasswordHash, String organizationNumber) {
		this.user = user;
		this.userPasswordHash = userPasswordHash;
		this.organizationNumber = organizationNumber;
	}

	public String getUser() {
		return user;
	}

	/**
	 * The parameter is named userEmail but is stored in user, the same field that getUser returns.
	 */
	public void setUser(String userEmail) {
		this.user = userEmail;
	}

	public String getUserPasswordHash() {
		return userPasswordHash;
	}

	public void setUserPasswordHash(String userPasswordHash) {
		this.userPasswordHash = userPasswordHash;
	}

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}
}
