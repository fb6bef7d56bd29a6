package com.garrevex.core.feedback.garrevex3;

import java.io.Serializable;

/**
 * A file sent along with a feedback message: its name (e.g. "screenshot.png") and its bytes.
 */
public class FeedbackAttachment implements Serializable {

	/**
	 * Changing this makes attachments serialized under the old value fail to deserialize with an
	 * InvalidClassException. Keep it unless the stored form is meant to break.
	 */
	private static final long serialVersionUID = 1L;
	private String attachmentId;
	private byte[] attachment;

	public FeedbackAttachment() {
	}

	public FeedbackAttachment(String attachmentId, byte[] attachment) {
		this.attachmentId = attachmentId;
		this.attachment = attachment;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public byte[] getAttachment() {
		return attachment;
	}

	public void setAttachment(byte[] attachment) {
		this.attachment = attachment;
	}
}
