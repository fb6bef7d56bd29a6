/*
 * Pairs a message body with an id, which SveaLogService uses as the log file name. The object
 * constructor serialises its argument to JSON with Gson, stores the bytes in the platform default
 * charset and prints the JSON.
 */
package com.garrevex.svea;

import com.google.gson.Gson;

public class SveaMessageWrapper {
	
	private byte[] rawMessage;
	private String messageId;
	
	public SveaMessageWrapper(byte[] rawMessage, String messageId) {
		this.rawMessage = rawMessage;
		this.messageId = messageId;
	}
	
	public SveaMessageWrapper(Object o, String messageId) {
		Gson gson = new Gson();
		this.rawMessage = gson.toJson(o).getBytes();
		System.out.println("Svea message  :" + gson.toJson(o));
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public byte[] getRawMessage() {
		return rawMessage;
	}

}
