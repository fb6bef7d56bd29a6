package com.garrevex.db.messages;

/**
 * One recipient of a stored message, by user id.
 */
public class MessageRecipient {

	/**
	 * Null until setRecipientID is called.
	 */
	private String recipientID;

	public String getRecipientID() {
		return recipientID;
	}

	public void setRecipientID(String recipientID) {
		this.recipientID = recipientID;
	}
}
