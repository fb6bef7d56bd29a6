/*
 * Lists three login methods, each pairing a code string with a Norwegian description that toString
 * returns.
 */
package com.garrevex.altinn2.constants;

public enum AltinnAuthenticationType {
	SMS ("SMSPin","Pin via SMS"), 
	TAX ("TaxPin","Pin fra skatteark"),
	ALTINN ("AltinnPin","Pinbrev fra altinn");

	private String stringValue;
	private String description;
	
	private AltinnAuthenticationType(String value, String description){
		this.stringValue = value;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getStringValue() {
		return stringValue;
	}
	
	/**
	 * Exact, case-sensitive match on the code; anything else, e.g. "taxpin", yields SMS, and a
	 * null input throws NullPointerException.
	 */
	public static AltinnAuthenticationType getAuthTypeFromString(String input) {
		if( input.equals(ALTINN.getStringValue()))
			return ALTINN;
		else if( input.equals(TAX.getStringValue()))
			return TAX;
		else
			return SMS;
	}

	public String toString(){
		return description;
	}
}
