package com.garrevex.olfi.modules.emailcomposer.search;

/**
 * A system user's email address as a row in the email search table.
 */
public class GarrevexUserEmail {

	private String userId;
	private String userRealName;
	private String emailAddress;

	/**
	 * There are no setters, so an object built here keeps all fields null.
	 */
	public GarrevexUserEmail() {
	}

	/**
	 * This is the only way to fill the fields; they cannot be changed afterwards.
	 */
	public GarrevexUserEmail(String userId, String userRealName, String emailAddress) {
		this.userId = userId;
		this.userRealName = userRealName;
		this.emailAddress = emailAddress;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
}
