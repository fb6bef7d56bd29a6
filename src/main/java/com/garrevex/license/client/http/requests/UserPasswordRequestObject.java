package com.garrevex.license.client.http.requests;

/**
 *	Request object--- used when only a username and a password is needed to do an HTTP request
 *
 */
public class UserPasswordRequestObject {
	/**
	 * User's username
 	 */
	private String user;
	/**
	 * User's password hash
	 */
	private String userPasswordHash;
	/**
	 * Optional extra text sent with the credentials; it stays null when unused.
	 */
	private String additionalInformation;

	public UserPasswordRequestObject() {
	}

	public UserPasswordRequestObject(String user, String userPasswordHash) {
		this.user = user;
		this.userPasswordHash = userPasswordHash;
	}

	public String getUser() {
		return user;
	}

	/**
	 * The parameter is called userEmail, yet it sets the user field.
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

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
}
