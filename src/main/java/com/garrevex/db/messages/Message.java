/*
 * Carries one message as a mutable bean: title, body, category, sender id and send time, plus
 * lists of recipients and attachment names. Nothing here reads or writes XML; values only pass
 * through the getters and setters, so any rule about ids or send time lies with the code that
 * stores the message.
 */
package com.garrevex.db.messages;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A message stored as XML in the CMS under /messages/&lt;category&gt;/; the message id is the id of
 * its node, and the send time is set when it is saved.
 */
public class Message {

	private String messageID;
	private String title;
	private String body;
	private String category;
	private String senderID;
	private Date sendTime;
	/**
	 * Both lists start empty, not null, so a caller can add to a new message at once. The setters
	 * replace the list object itself, so after a null is set the getter returns null instead of an
	 * empty list.
	 */
	private List<MessageRecipient> messageRecepients = new ArrayList<MessageRecipient>();
	private List<String> attachments = new ArrayList<String>();

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSenderID() {
		return senderID;
	}

	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public List<MessageRecipient> getMessageRecepients() {
		return messageRecepients;
	}

	public void setMessageRecepients(List<MessageRecipient> messageRecepients) {
		this.messageRecepients = messageRecepients;
	}

	public List<String> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}
}
