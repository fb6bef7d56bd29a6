/*
 * Carries an order to receive EHF invoices. It holds the ordering user's name and password hash,
 * the company's name, organization number, phone and website, and a contact person's name, phone
 * and e-mail. It is a plain bean with no checks, so every field stays null until its setter is
 * called, and nothing here makes any field required before the object is sent.
 */
package com.garrevex.license.client.http.requests;

/**
 * Order for receiving EHF invoices for a company, sent with the EHF user's credentials.
 */
public class OrderEhfReceiveRequestObject {

	private String user;
	/**
	 * Holds whatever hash the caller passes in; this class does no hashing itself.
	 */
	private String passwordHash;
	private String companyName;
	/**
	 * Kept as a String, so any leading zeros or spacing in the number stay as typed.
	 */
	private String organizationNumber;
	private String companyPhone;
	private String website;
	private String contactPersonName;
	private String contactPersonPhone;
	private String contactPersonEmail;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getContactPersonPhone() {
		return contactPersonPhone;
	}

	public void setContactPersonPhone(String contactPersonPhone) {
		this.contactPersonPhone = contactPersonPhone;
	}

	public String getContactPersonEmail() {
		return contactPersonEmail;
	}

	public void setContactPersonEmail(String contactPersonEmail) {
		this.contactPersonEmail = contactPersonEmail;
	}
}
