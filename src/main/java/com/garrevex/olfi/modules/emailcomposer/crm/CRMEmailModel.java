package com.garrevex.olfi.modules.emailcomposer.crm;

import java.util.ArrayList;
import java.util.List;

/**
 * An email sent from the composer as kept in the CRM: the receivers separated by ';', subject,
 * body and the node ids of the attachments.
 */
public class CRMEmailModel {

	/**
	 * Several receivers share this one string, separated by ';'.
	 */
	private String toAddress;
	private String subject;
	private String body;
	/**
	 * The list starts empty rather than null. The getter returns this same list, so callers can
	 * add node ids to it directly.
	 */
	private List<String> attachments = new ArrayList<>();

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public List<String> getAttachments() {
		return attachments;
	}

	/**
	 * This replaces the list outright and may leave it null.
	 */
	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}
}
