/*
 * Carries a string payload together with a completion code that callers compare with SUCCESS or
 * FAIL.
 */
package com.garrevex.core.client.converter;

public class MessageWrapper {

	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	
	private String payload = null;
	/**
	 * Stays 0, matching neither SUCCESS nor FAIL, until a code is set.
	 */
	private int completionCode = 0;
	
	public int getCompletionCode() {
		return completionCode;
	}
	public void setCompletionCode(int completionCode) {
		this.completionCode = completionCode;
	}
	public String getPayload() {
		return payload;
	}
	public void setPayload(String payload) {
		this.payload = payload;
	}
}
