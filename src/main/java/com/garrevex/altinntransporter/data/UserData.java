/*
 * Holds the account, authentication, sender and report-period settings for one submission as a
 * plain bean. Most strings start null, while the int fields and the authentication method start
 * with fixed defaults. Nothing here validates or links fields, so each value must be set before
 * the enclosing MVAWrapper is turned into XML.
 */
package com.garrevex.altinntransporter.data;

public class UserData {

	/**
	 * SMS and TAX are public static fields holding the two authentication method strings a caller
	 * can pass to setAuthenticationMethod; neither is final, so any code can reassign them.
	 */
	public static String SMS = "AUTHENTICATION_METHOD_SMS";
	public static String TAX = "AUTHENTICATION_METHOD_CURRENT_PIN";

	private String altinnUser = null;
	private String altinnPinCode = null;
	private String altinnPassword = null;
	private String altinnRegisteredPassword = null;
	/**
	 * Starts with the same text as SMS but as its own literal, so reassigning SMS does not change
	 * this default.
	 */
	private String authenticationMethod = "AUTHENTICATION_METHOD_SMS";
	private String participantId = null;
	private String sendersReference = null;
	private String batchID = null;
	private String name = null;
	private String postalDistrict = null;
	private String postalNo = null;
	/**
	 * Int defaults: altinnSystemId and year start at 0, while term, termType and reportType start
	 * at 1, so an unset term reads as 1 rather than 0.
	 */
	private int altinnSystemId = 0;
	private int term = 1;
	private int year = 0;
	private int termType = 1;
	private int reportType = 1;
	/**
	 * Its accessor is isSign, the bean form for boolean properties, rather than getSign.
	 */
	private boolean sign = false;

	public UserData() {
	}

	public String getAltinnPassword() {
		return altinnPassword;
	}

	public void setAltinnPassword(String altinnPassword) {
		this.altinnPassword = altinnPassword;
	}

	public String getAltinnPinCode() {
		return altinnPinCode;
	}

	public void setAltinnPinCode(String altinnPinCode) {
		this.altinnPinCode = altinnPinCode;
	}

	public String getAltinnRegisteredPassword() {
		return altinnRegisteredPassword;
	}

	public void setAltinnRegisteredPassword(String altinnRegisteredPassword) {
		this.altinnRegisteredPassword = altinnRegisteredPassword;
	}

	public int getAltinnSystemId() {
		return altinnSystemId;
	}

	public void setAltinnSystemId(int altinnSystemId) {
		this.altinnSystemId = altinnSystemId;
	}

	public String getAltinnUser() {
		return altinnUser;
	}

	public void setAltinnUser(String altinnUser) {
		this.altinnUser = altinnUser;
	}

	public String getAuthenticationMethod() {
		return authenticationMethod;
	}

	/**
	 * Accepts any string; nothing checks it against SMS or TAX.
	 */
	public void setAuthenticationMethod(String authenticationMethod) {
		this.authenticationMethod = authenticationMethod;
	}

	public String getBatchID() {
		return batchID;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public String getSendersReference() {
		return sendersReference;
	}

	public void setSendersReference(String sendersReference) {
		this.sendersReference = sendersReference;
	}

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	public int getTerm() {
		return term;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public int getTermType() {
		return termType;
	}

	public void setTermType(int termType) {
		this.termType = termType;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPostalDistrict() {
		return postalDistrict;
	}

	public void setPostalDistrict(String postalDistrict) {
		this.postalDistrict = postalDistrict;
	}

	public String getPostalNo() {
		return postalNo;
	}

	public void setPostalNo(String postalNo) {
		this.postalNo = postalNo;
	}

}
