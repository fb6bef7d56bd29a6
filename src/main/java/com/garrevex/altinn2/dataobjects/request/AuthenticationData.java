/*
 * Mutable holder for what one request needs to log in: user identity and password, system id and
 * password, a pin, the login method, a language and a test flag. Nothing is validated; only
 * language (BOKMAAL) and test (false) start with set values, every other field starts null.
 */
package com.garrevex.altinn2.dataobjects.request;

import com.garrevex.altinn2.constants.AltinnAuthenticationType;
import com.garrevex.altinn2.constants.AltinnLanguage;

public class AuthenticationData {

	private String userSSN;
	private String altinnUserPassword;
	private String altinnSystemId;
	private String altinnSystemPassword; 
	private String altinnPin;
	/**
	 * Starts null, so no login method is chosen by default, unlike language.
	 */
	private AltinnAuthenticationType authType;
	/**
	 * BOKMAAL is also AltinnLanguage's fallback for unknown ids, though setLanguage still accepts
	 * null.
	 */
	private AltinnLanguage language = AltinnLanguage.BOKMAAL;
	/**
	 * Stays false unless setTest(true) is called.
	 */
	private boolean test = false;
	
	
	public String getAltinnSystemId() {
		return altinnSystemId;
	}
	public void setAltinnSystemId(String altinnSystemId) {
		this.altinnSystemId = altinnSystemId;
	}
	public String getAltinnSystemPassword() {
		return altinnSystemPassword;
	}
	public void setAltinnSystemPassword(String altinnSystemPassword) {
		this.altinnSystemPassword = altinnSystemPassword;
	}
	public String getAltinnUserPassword() {
		return altinnUserPassword;
	}
	public void setAltinnUserPassword(String altinnUserPassword) {
		this.altinnUserPassword = altinnUserPassword;
	}
	public AltinnAuthenticationType getAuthType() {
		return authType;
	}
	public void setAuthType(AltinnAuthenticationType authType) {
		this.authType = authType;
	}
	public String getUserSSN() {
		return userSSN;
	}
	public void setUserSSN(String userSSN) {
		this.userSSN = userSSN;
	}
	public String getAltinnPin() {
		return altinnPin;
	}
	public void setAltinnPin(String altinnPin) {
		this.altinnPin = altinnPin;
	}
	public AltinnLanguage getLanguage() {
		return language;
	}
	public void setLanguage(AltinnLanguage language) {
		this.language = language;
	}
	public boolean isTest() {
		return test;
	}
	public void setTest(boolean test) {
		this.test = test;
	}
	
	
	
}
