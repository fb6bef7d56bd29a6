/*
 * Holds one feedback or error report: its text, the sender's address, a type string and a list of
 * file attachments. The factory fills these fields and attaches serialized system information.
 * FeedbackHelper turns the message into an email and picks the recipient by comparing the type
 * with ERROR_TYPE.
 */
package com.garrevex.core.feedback.garrevex3;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.xml.XMLSerialization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Compared by value with getType when sending. Any other type, including FEEDBACK_TYPE or
	 * null, takes the feedback route.
	 */
	public static final String ERROR_TYPE = "Feilmelding";
	public static final String FEEDBACK_TYPE = "Tilbakemelding";
	private String message;
	private String email;
	private String type;

	/**
	 * Starts empty, so the factory can add to it directly. setAttachments may replace it, even
	 * with null, and sendFeedback then sends no attachments.
	 */
	private List<FeedbackAttachment> attachments = new ArrayList<FeedbackAttachment>();

	public List<FeedbackAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<FeedbackAttachment> attachments) {
		this.attachments = attachments;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static FeedbackMessage createFeedbackMessage(String type) {
		return createFeedbackMessage(type, null, null);
	}

	public static FeedbackMessage createFeedbackMessage(String type, String message, String emailAddress) {
		FeedbackMessage feedbackMessage = new FeedbackMessage();
		feedbackMessage.setEmail(emailAddress);
		feedbackMessage.setMessage(message);
		feedbackMessage.setType(type);

		// All four attachments share one try, so the first failing serialization stops the rest.
		// For example, if the user information fails, only machine.txt is attached, and the
		// message is still returned.
		try {
			feedbackMessage.getAttachments().add(
					new FeedbackAttachment("machine.txt", XMLSerialization.getXMLFromBean(SystemProperties.getMachineInformation())));
			feedbackMessage.getAttachments().add(
					new FeedbackAttachment("user.txt", XMLSerialization.getXMLFromBean(SystemProperties.getUserInformation())));
			feedbackMessage.getAttachments().add(
					new FeedbackAttachment("license.txt", XMLSerialization.getXMLFromBean(SystemProperties.getLicenseDescriptor())));
			feedbackMessage.getAttachments().add(
					new FeedbackAttachment("company.txt", XMLSerialization.getXMLFromBean(SystemProperties.getCompanyInformation())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feedbackMessage;
	}
}
