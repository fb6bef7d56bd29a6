/*
 * Holds the inputs shared by every call in ModuleLicenseHTTPClient: the account name and password
 * hash, the license number, a module number, free user input, an SMS code and three XML strings
 * for the ordered user, company and machine. It has only the implicit no-argument constructor, so
 * callers fill it field by field through setters.
 */
package com.garrevex.license.client.http.module.request;

public class OrderModuleRequest {
	/**
	 * All fields are strings and stay null until set, and the class neither checks nor requires
	 * any of them, so an unset field such as smsCode is simply null in the object handed to the
	 * client.
	 */
	private String userName;
	private String passwordHash;
	private String orderLicenseNumber;
	private String moduleNr;
	private String userInput;
	private String smsCode;
	private String orderedUserXML;
	private String orderedByCompanyXML;
	private String orderedByMachineXML;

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

	public String getModuleNr() {
		return moduleNr;
	}

	public void setModuleNr(String moduleNr) {
		this.moduleNr = moduleNr;
	}

	public String getUserInput() {
		return userInput;
	}

	public void setUserInput(String userInput) {
		this.userInput = userInput;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
