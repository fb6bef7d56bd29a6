/*
 * Holds one decoded broadcast payload. Gson fills both fields from incoming JSON, and PubSubClient
 * replaces message with its decrypted text for cache actions.
 */
package com.garrevex.db.cloud;

public class PubSubResultMessage {

	private String message;
	private String requiredClientAction;


	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRequiredClientAction() {
		return requiredClientAction;
	}

	public void setRequiredClientAction(String requiredClientAction) {
		this.requiredClientAction = requiredClientAction;
	}

}
