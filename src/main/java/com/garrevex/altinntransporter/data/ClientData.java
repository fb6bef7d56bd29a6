/*
 * Holds four client-side values as a plain bean: two timestamps and two strings. Every field
 * starts null and stays null until its setter runs.
 */
package com.garrevex.altinntransporter.data;

import java.util.Date;

public class ClientData {
	private Date systemLoginDateTime = null;
	private Date signatureDateTime = null;
	private String systemVersion = null;
	private String systemLogin = null;

	public ClientData() {
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing the returned object also changes
	 * this record.
	 */
	public Date getSystemLoginDateTime() {
		return systemLoginDateTime;
	}

	public void setSystemLoginDateTime(Date systemLoginDateTime) {
		this.systemLoginDateTime = systemLoginDateTime;
	}

	public Date getSignatureDateTime() {
		return signatureDateTime;
	}

	public void setSignatureDateTime(Date signatureDateTime) {
		this.signatureDateTime = signatureDateTime;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getSystemLogin() {
		return systemLogin;
	}

	public void setSystemLogin(String systemLogin) {
		this.systemLogin = systemLogin;
	}
}
