package com.garrevex.license.client.http.responses;

/**
 * The licence server's yes or no, with any extra text it sends.
 */
public class YesNoResponseObject {

	private boolean reply;
	private String additionalInformation;

	public boolean isReply() {
		return reply;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
}
