/*
 * Stores and loads user messages as XML documents in the CMS node tree. saveMessage validates a
 * new Message, stamps its send time and creates a node under MESSAGES_PATH plus the category. It
 * takes the node ID as the message ID and stores the serialized message on that node, and
 * getMessage finds the node by that ID and deserializes it. Most other lookup methods only check
 * their arguments and return null.
 */
package com.garrevex.db.messages;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

public class MessageUtil { 
	
	/**
	 * Root of the CMS tree for messages; saveMessage appends the category and a slash, so a
	 * message in category "news" gets the parent path "/messages/news/".
	 */
	public static final String MESSAGES_PATH = "/messages/";
	
	public static final String SENT_DATE_CATEGORY = "MESSAGE_SENT_DATE";
	
	public static final String MESSAGE_CATEGORY_PROPERTY_NAME = "MESSAGE_CATEGORY";
	public static final String MESSAGE_RECIPIENT_READ_PROPERTY_NAME = "MESSAGE_READ";
	public static final String MESSAGE_OWNER_PROPERTY_NAME = "MESSAGE_OWNER";
	public static final String MESSAGE_RECIPIENT_PROPERTY_NAME = "MESSAGE_RECEPIENT";
	

	
	private MessageUtil() {
	}
	
	/**
	 * Builds a Message from the arguments, adding one MessageRecipient per target and each
	 * attachment in order; the for-each loops throw NullPointerException if targets or attachments
	 * is null.
	 */
	public static void createMessage(String title, String body, String senderUserID, String category, String[] attachments, String[] targets) {
		Message message = new Message();
		message.setTitle(title);
		message.setBody(body);
		message.setCategory(category);
		message.setSenderID(senderUserID);
		for (String target : targets) {
			MessageRecipient mr = new MessageRecipient();
			mr.setRecipientID(target);
			message.getMessageRecepients().add(mr);
		}
		
		for (String attachment : attachments) {
			message.getAttachments().add(attachment);
		}
	}
	
	public static String saveMessage(Message message) throws IllegalArgumentException, Exception {
		
		
		// The guards require a message that has never been saved: at least one recipient, a
		// non-blank category and sender, and neither send time nor ID already set, since both are
		// assigned here.
		if (message == null) throw new IllegalArgumentException("Message can not be null");
		if (message.getMessageRecepients() == null || message.getMessageRecepients().size() == 0) throw new IllegalArgumentException("Message must contain atleast one Recipient");
		if (message.getCategory() == null || message.getCategory().trim().length() == 0) throw new IllegalArgumentException("Category can not be empty");
		if (message.getSenderID() == null || message.getSenderID().trim().length() == 0) throw new IllegalArgumentException("Sender can not be empty");
		if (message.getSendTime() != null) throw new IllegalArgumentException("Send time cannot be set");
		if (message.getMessageID() != null) throw new IllegalArgumentException("messageID cannot be set");
		

		message.setSendTime(new Date());
		
		rep_nodeObject node = new rep_nodeObject();
		node.setParentpath(MESSAGES_PATH + message.getCategory() + "/");
		// The full path is the category folder plus the node's own name.
		node.setPath(node.getParentpath() + node.getName());
		
		// The node is saved first, and its node_id is then copied into the message before
		// serializing, so the stored XML carries the message's own ID.
		CmsDbTools.saveNode(node);
		
		message.setMessageID(node.getNode_id());
		
		byte[] binarydata = getBinaryFromMessage(message);
		
		CmsDbTools.saveCmsNode(node, binarydata);
		
		
		
		return message.getMessageID();
	}

	public static Message getMessage(String messageID) throws NotFoundException,DataFormatException {
		
		
		// messageID is the CMS node UUID returned by saveMessage; a missing node raises
		// NotFoundException rather than returning null.
		rep_nodeObject node = CmsUtil.getCmsNodeByUUID(messageID);
		if (node == null) throw new NotFoundException("No message was found");
		byte[] byteSource = CmsDbTools.getBinaryFromDocument(node);
		return getMessageFromBinary(byteSource);
		
	}

	public static List<String> getNewMessagesForUser(String userID, String categoryID) {
		return null;
	}
	
	public static String getTitleForMessage(String messageID) {
		return null;
	}
	
	public static String getCategoryForMessage(String messageID) {
		return null;
	}
	
	public static String getSenderIDForMessage(String messageID) {
		return null;
	}

	public static ArrayList<String> getRecipientsForMessage(String messageID) {
		return null;
	}
	
	public static ArrayList<String> getIncomingMessagesForUser(String userID, String category) {
		return null;
	}
	
	public static ArrayList<String> getIncomingMessagesForUserFilteredByDate(String userID, String category, Date firstDate, Date lastDate) {
		if (lastDate == null) throw new IllegalArgumentException("lastDate can not be null");
		// lastDate is required, while a null firstDate defaults to the epoch (new Date(0)).
		if (firstDate == null) firstDate = new Date(0);
		return null;
	}
	
	public static ArrayList<String> getIncomingMessagesForUserFilteredBySender(String userId, String category, String senderID) {
		return null;
	}
	
	public static ArrayList<String> getIncomingMessagesForUserFilteredBySenderAndDate(String userID, String category, String senderID, Date firstDate, Date lastDate) {
		if (lastDate == null) throw new IllegalArgumentException("lastDate can not be null");
		if (firstDate == null) firstDate = new Date(0);
		return null;
	}
	
	
	public static ArrayList<String> getOutgoingMessagesForUser(String userID, String category) {
		return null;
	}
	
	public static ArrayList<String> getOutgoingMessagesForUserFilteredByDate(String userID, String category, Date firstDate, Date lastDate) {
		if (lastDate == null) throw new IllegalArgumentException("lastDate can not be null");
		if (firstDate == null) firstDate = new Date(0);
		return null;
	}
	
	public static ArrayList<String> getOutgoingMessagesForUserFilteredByDateAndTarget(String userID, String category, Date firstDate, Date lastDate, String[] target) {
		if (lastDate == null) throw new IllegalArgumentException("lastDate can not be null");
		if (firstDate == null) firstDate = new Date(0);
		// A null or empty target array returns an empty list rather than null.
		if (target == null || target.length == 0) return new ArrayList<String>();
		return null;
	}
	

	/**
	 * XML serialization of the bean; getMessageFromBinary casts the result of the reverse call
	 * back to Message.
	 */
	private static byte[] getBinaryFromMessage(Message message) {
		return XMLSerialization.getXMLFromBean(message);
	}
		
	private static Message getMessageFromBinary(byte[] messageBinary) {
		return (Message)XMLSerialization.getObjectFromXML(messageBinary);
	}

	public static ArrayList<String> getOutgoingUnreadMessages(String userID, String category) {
		return null;
	}

}
