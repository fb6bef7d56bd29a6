/*
 * Carries the fields of one Belmeno order as plain strings: the ordering account's name and
 * password hash, the license number to order against, and three XML strings describing the ordered
 * user, company and machine. It is filled either through the six-argument constructor or through
 * the no-argument constructor plus setters, and is then passed to
 * BelmenoLicenseHTTPClient.orderBelmeno.
 */
package com.garrevex.license.client.http.belmeno.request;

/**
 * Request body for "/OrderBelmeno"; field names are kept as they are, since they presumably form
 * the serialized keys the server reads.
 */
public class OrderBelmenoRequest {
	/**
	 * Fields left unset stay null, and nothing in this class checks for null or empty values.
	 */
	private String userName;
	private String passwordHash;
	private String orderLicenseNumber;
	private String orderedUserXML;
	private String orderedByCompanyXML;
	private String orderedByMachineXML;

	/**
	 * Assigns the arguments to the fields in declaration order, and stores the three XML arguments
	 * as given, with no parsing or check.
	 */
	public OrderBelmenoRequest(String userName, String passwordHash, String orderLicenseNumber, String orderedUserXML,
							  String orderedByCompanyXML, String orderedByMachineXML) {
		this.userName = userName;
		this.passwordHash = passwordHash;
		this.orderLicenseNumber = orderLicenseNumber;
		this.orderedUserXML = orderedUserXML;
		this.orderedByCompanyXML = orderedByCompanyXML;
		this.orderedByMachineXML = orderedByMachineXML;
	}

	/**
	 * Leaves all six fields null, for code that fills the object through setters.
	 */
	public OrderBelmenoRequest() {
	}

	public String getOrderedUserXML() {
		return orderedUserXML;
	}

	public void setOrderedUserXML(String orderedUserXML) {
		this.orderedUserXML = orderedUserXML;
	}

	public String getOrderedByCompanyXML() {
		return orderedByCompanyXML;
	}

	public void setOrderedByCompanyXML(String orderedByCompanyXML) {
		this.orderedByCompanyXML = orderedByCompanyXML;
	}

	public String getOrderedByMachineXML() {
		return orderedByMachineXML;
	}

	public void setOrderedByMachineXML(String orderedByMachineXML) {
		this.orderedByMachineXML = orderedByMachineXML;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public String getOrderLicenseNumber() {
		return orderLicenseNumber;
	}

	public void setOrderLicenseNumber(String orderLicenseNumber) {
		this.orderLicenseNumber = orderLicenseNumber;
	}
}
