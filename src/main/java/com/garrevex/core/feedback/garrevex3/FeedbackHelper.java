package com.garrevex.core.feedback.garrevex3;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.emailer.Attachment;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackHelper {

	private static String getFeedbackServerIp() {
		return ResourceManager.getString("feedbackserver3");
	}

	/**
	 * Sends as email through SendMailFromGarrevexClient; setSenderName and reply-to both receive the
	 * user's email address.
	 */
	public static void sendFeedback(FeedbackMessage message) throws IOException {
		EmailMessage emailMessage = new EmailMessage();

		// add the attachments
		final List<FeedbackAttachment> attachments = message.getAttachments();
		// A null or empty attachment list leaves the email without attachments.
		if (attachments != null && !attachments.isEmpty()) {
			final List<Attachment> attachmentsToSend = new ArrayList<Attachment>();
			for (final FeedbackAttachment a : attachments) {
				attachmentsToSend.add(new Attachment(a.getAttachmentId(), a.getAttachment()));
			}
			// add the attachments to the email
			emailMessage.setAttachments(attachmentsToSend.toArray(new Attachment[attachmentsToSend.size()]));
		}

		// add the body of the email
		emailMessage.setBody(message.getMessage());

		// add the sender
		emailMessage.setSenderName(message.getEmail());
		emailMessage.setReplyTo(message.getEmail());

		/**
		 * Based on the type, choose the recipient.
		 */
		if (FeedbackMessage.ERROR_TYPE.equals(message.getType())) {
			// it was an error message, send it to the default support address
			emailMessage.setSubject("(Garrevex) Feilmelding fra " + message.getEmail());
			emailMessage.setToAddress(new String[] { "support@company.example" });
		} else {
			// it was feedback, send it to the support address from the license if defined,
			// otherwise the default support address is used
			if (SystemProperties.getLicenseDescriptor() != null
					&& SystemProperties.getLicenseDescriptor().getSupportEmail() != null) {
				emailMessage.setToAddress(new String[] { SystemProperties.getLicenseDescriptor().getSupportEmail() });
			} else {
				emailMessage.setToAddress(new String[] { "support@company.example" });
			}
			emailMessage.setSubject("(Garrevex) Tilbakemelding fra " + message.getEmail());

		}

		try {
			// Only logs the recipients; any failure here is printed and does not stop the send.
			System.out.println("sender til: " + Arrays.toString(emailMessage.getToAddress()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// send the email
		SendMailFromGarrevexClient.sendMail(emailMessage);
	}

	/**
	 * Manual entry point that sends a single error report.
	 */
	public static void main(String[] args) {
		// test
		FeedbackMessage message;
		try {
			message = FeedbackMessage.createFeedbackMessage(FeedbackMessage.ERROR_TYPE);
			message.setEmail("tester@company.example");
			message.setMessage("Dette er en test");
			FeedbackHelper.sendFeedback(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Captures the main frame's screen area; returns null when no main frame is set, and Robot may
	 * throw AWTException.
	 */
	public static BufferedImage getScreenShot() throws AWTException {
		Frame mainFrame = SystemProperties.getMainFrame();
		if (mainFrame != null) {
			return new Robot().createScreenCapture(mainFrame.getBounds());
		}
		return null;
	}
}
