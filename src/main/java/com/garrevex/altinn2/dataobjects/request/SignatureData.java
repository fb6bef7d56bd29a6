/*
 * Mutable holder for signing details: a user name and version string, login and signature times, a
 * sign flag and a log row text. Nothing is validated or derived; sign starts false and every other
 * field starts null.
 */
package com.garrevex.altinn2.dataobjects.request;

import java.util.Date;

public class SignatureData {

	private String garrevexUserName;
	private String garrevexVersion;
	/**
	 * Dates are stored by reference, so later changes to the caller's Date object show through
	 * here.
	 */
	private Date   signatureTime;
	/**
	 * Stays false until setSign(true) is called.
	 */
	private boolean sign;
	private Date   loginTime;
	private String signatureLogRow;
	
	public Date getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
	public boolean isSign() {
		return sign;
	}
	public void setSign(boolean sign) {
		this.sign = sign;
	}
	public String getSignatureLogRow() {
		return signatureLogRow;
	}
	public void setSignatureLogRow(String signatureLogRow) {
		this.signatureLogRow = signatureLogRow;
	}
	public Date getSignatureTime() {
		return signatureTime;
	}
	public void setSignatureTime(Date signatureTime) {
		this.signatureTime = signatureTime;
	}
	public String getGarrevexUserName() {
		return garrevexUserName;
	}
	public void setGarrevexUserName(String garrevexUserName) {
		this.garrevexUserName = garrevexUserName;
	}
	public String getGarrevexVersion() {
		return garrevexVersion;
	}
	public void setGarrevexVersion(String garrevexVersion) {
		this.garrevexVersion = garrevexVersion;
	}
	
	
}
