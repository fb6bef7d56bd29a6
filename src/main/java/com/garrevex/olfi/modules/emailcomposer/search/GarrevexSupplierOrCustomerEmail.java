package com.garrevex.olfi.modules.emailcomposer.search;

/**
 * A customer's or supplier's email address, of the company itself or of one of its contact
 * persons, as a row in the email search table.
 */
public class GarrevexSupplierOrCustomerEmail {

	private String id;
	private String companyName;
	private String personName;
	private String emailAddress;

	/**
	 * There are no setters, so an object built here keeps all four fields null.
	 */
	public GarrevexSupplierOrCustomerEmail() {
	}

	/**
	 * This is the only way to fill the fields; they cannot be changed afterwards.
	 */
	public GarrevexSupplierOrCustomerEmail(String id, String companyName, String personName, String emailAddress) {
		this.id = id;
		this.companyName = companyName;
		this.personName = personName;
		this.emailAddress = emailAddress;
	}

	public String getId() {
		return id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getPersonName() {
		return personName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}
}
