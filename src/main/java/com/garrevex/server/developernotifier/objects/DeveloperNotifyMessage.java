/*
 * Serializable notification made of text, an optional subject, a category that defaults to
 * GENERAL, and attachments. Each constructor sets the message plus at most one optional part; the
 * rest can be added later.
 */
package com.garrevex.server.developernotifier.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A message to the developers (subject, text, category and attachments), sent serialized by
 * Messenger.
 */
public class DeveloperNotifyMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String subject;
	private String message;
	private NotifyCategory category = NotifyCategory.GENERAL;
	/**
	 * Final and created with the object, so the list is never null and is serialized with the
	 * message.
	 */
	private final List<Attachment> attachments = new ArrayList<Attachment>();

	public DeveloperNotifyMessage(String message) {
		this.message = message;
	}

	public DeveloperNotifyMessage(String message, String subject) {
		this.message = message;
		this.subject = subject;
	}

	public DeveloperNotifyMessage(String message, NotifyCategory category) {
		this.message = message;
		this.category = category;
	}

	public DeveloperNotifyMessage(String message, Attachment... attachments) {
		this.message = message;
		// Passing no attachments leaves the list empty; a null array throws from Arrays.asList.
		this.attachments.addAll(Arrays.asList(attachments));
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The live list; add to it to send more files.
	 */
	public List<Attachment> getAttachments() {
		return attachments;
	}
}
