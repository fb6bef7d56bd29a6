/*
 * Id/name record that also carries a device id string.
 */
package com.garrevex.hourtracking.shared;

public class User extends IDName {
	private String userAndroidID;

	public String getUserAndroidID() {
		return userAndroidID;
	}

	public void setUserAndroidID(String userAndroidID) {
		this.userAndroidID = userAndroidID;
	}
	
	
}
