/*
 * Holds a license user, that user's password hash and the id of the subscription being ordered,
 * each as a string set through setters. There is only the implicit no-argument constructor, so
 * every field is null until set.
 */
package com.garrevex.license.client.http.requests;

public class OrderEHFSendRequestObject {
	private String licenseUser;
	private String licensePasswordHash;
	private String subscriptionIdOrdered;

	public String getLicensePasswordHash() {
		return licensePasswordHash;
	}

	public void setLicensePasswordHash(String licensePasswordHash) {
		this.licensePasswordHash = licensePasswordHash;
	}

	public String getLicenseUser() {
		return licenseUser;
	}

	public void setLicenseUser(String licenseUser) {
		this.licenseUser = licenseUser;
	}

	public String getSubscriptionIdOrdered() {
		return subscriptionIdOrdered;
	}

	public void setSubscriptionIdOrdered(String subscriptionIdOrdered) {
		this.subscriptionIdOrdered = subscriptionIdOrdered;
	}
}
