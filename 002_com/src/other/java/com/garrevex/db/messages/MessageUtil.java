/*
 * Stores and loads messages as XML-serialized blobs in CMS nodes under /messages/<category>/.
 * saveMessage validates a Message, stamps its send time, saves a node to get an ID, then
 * serializes the message with that ID and writes the bytes to the same node. getMessage reverses
 * this by finding the node by UUID and deserializing its binary. createMessage assembles a Message
 * from plain arrays, and the query methods only check or default their date arguments.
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

/**
 * The Util class for interfacing with the messagesystem
 * 
 */

public class MessageUtil {

	/**
	 * Basic path
	 */
	public final static String MESSAGES_PATH = "/messages/";

	public final static String SENT_DATE_CATEGORY = "MESSAGE_SENT_DATE";

	public static final String MESSAGE_CATEGORY_PROPERTY_NAME = "MESSAGE_CATEGORY";

	public static final String MESSAGE_RECIPIENT_READ_PROPERTY_NAME = "MESSAGE_READ";

	public static final String MESSAGE_OWNER_PROPERTY_NAME = "MESSAGE_OWNER";

	public static final String MESSAGE_RECIPIENT_PROPERTY_NAME = "MESSAGE_RECEPIENT";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private MessageUtil() {
	}

	/**
	 * Builds a Message with one MessageRecipient per entry of targets and copies each attachment
	 * UUID into its attachment list. A null targets or attachments array throws
	 * NullPointerException in its for-each loop.
	 */
	public static void createMessage(String title, String body, String senderUserID, String category, String[] attachments, String[] targets) {
		Message m = new Message();
		m.setTitle(title);
		m.setBody(body);
		m.setCategory(category);
		m.setSenderID(senderUserID);
		for (String target : targets) {
			MessageRecipient mr = new MessageRecipient();
			mr.setRecipientID(target);
			m.getMessageRecepients().add(mr);
		}
		for (String attachmentUUID : attachments) {
			m.getAttachments().add(attachmentUUID);
		}
	}

	/**
	 * Method to send a Message to the CMS Content will be saved as a byte array
	 * 
	 * @param message
	 * @return MessageID
	 * @throws IllegalArgumentException
	 */
	public static String saveMessage(Message message) throws IllegalArgumentException {

		// Checks run in this order and stop at the first failure, so a null message is reported
		// before any field is read. Recipients must be non-empty, and category and sender must be
		// non-blank after trimming.
		if (message == null) {
			throw new IllegalArgumentException("Message can not be null");
		}
		else if (message.getMessageRecepients() == null || message.getMessageRecepients().size() == 0) {
			throw new IllegalArgumentException("Message must contain atleast one Recipient");
		}
		else if (message.getCategory() == null || message.getCategory().trim().length() == 0) {
			throw new IllegalArgumentException("Category can not be empty");
		}
		else if (message.getSenderID() == null || message.getSenderID().trim().length() == 0) {
			throw new IllegalArgumentException("Sender can not be empty");
		}
		else if (message.getSendTime() != null) {
			// sendTime and messageID are both filled in below, so passing the same Message to
			// saveMessage a second time fails here instead of storing it twice.
			throw new IllegalArgumentException("Send time cannot be set");
		}
		else if (message.getMessageID() != null) {
			throw new IllegalArgumentException("messageID cannot be set");
		}

		message.setSendTime(new Date());

		rep_nodeObject node = new rep_nodeObject();
		// The category becomes a path segment: category "news" gives the parent path
		// /messages/news/. The node's own path is built from this parent path and the node's name.
		node.setParentpath(MESSAGES_PATH + message.getCategory() + "/");
		node.setPath(node.getParentpath() + "/" + node.getName());
		// The node is saved before serialization because the message ID is read from it
		// afterwards. Setting the ID first means the XML bytes written below contain it.
		CmsDbTools.saveNode(node);

		message.setMessageID(node.getNode_id());
		byte[] binarydata = getBinaryFromMessage(message);

		// This second write attaches the serialized message bytes to the node saved above.
		CmsDbTools.saveCmsNode(node, binarydata);

		return message.getMessageID();
	}

	/**
	 * Method to get the content from the recipented message
	 * 
	 * @param messageID
	 * @return Message
	 * @throws NotFoundException
	 */
	public static Message getMessage(String messageID) throws NotFoundException, DataFormatException {
		// messageID is the node UUID returned by saveMessage. A missing node raises
		// NotFoundException rather than returning null.
		rep_nodeObject node = CmsUtil.getCmsNodeByUUID(messageID);
		if (node == null) {
			throw new NotFoundException("No message was found");
		}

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
		// lastDate is mandatory. A null firstDate widens the range back to the epoch, since new
		// Date(0) is 1 January 1970 UTC.
		if (lastDate == null) {
			throw new IllegalArgumentException("lastDate can not be null");
		}
		else if (firstDate == null) {
			firstDate = new Date(0);
		}
		return null;
	}

	public static ArrayList<String> getIncomingMessagesForUserFilteredBySender(String userId, String category, String senderID) {

		return null;
	}

	public static ArrayList<String> getIncomingMessagesForUserFilteredBySenderAndDate(String userID, String category, String senderID, Date firstDate, Date lastDate) {
		// Same date rule as the date-filtered incoming query: lastDate is required and firstDate
		// defaults to the epoch.
		if (lastDate == null) {
			throw new IllegalArgumentException("lastDate can not be null");
		}
		else if (firstDate == null) {
			firstDate = new Date(0);
		}
		return null;
	}

	public static ArrayList<String> getOutgoingMessagesForUser(String userID, String category) {

		return null;
	}

	public static ArrayList<String> getOutgoingMessagesForUserFilteredByDate(String userID, String category, Date firstDate, Date lastDate) {
		if (lastDate == null) {
			throw new IllegalArgumentException("lastDate can not be null");
		}
		else if (firstDate == null) {
			firstDate = new Date(0);
		}
		return null;
	}

	public static ArrayList<String> getOutgoingMessagesForUserFilteredByDateAndTarget(String userID, String category, Date firstDate, Date lastDate, String[] target) {
		if (lastDate == null) {
			throw new IllegalArgumentException("lastDate can not be null");
		}
		else if (firstDate == null) {
			firstDate = new Date(0);
		}

		// A null or empty target array returns an empty list. The dates are checked first, so a
		// missing lastDate still throws.
		if (target == null || target.length == 0) {
			return new ArrayList<String>();
		}

		return null;
	}

	public static ArrayList<String> getOutgoingUnreadMessages(String userID, String category) {
		return null;
	}

	// Private Helper methods
	private static byte[] getBinaryFromMessage(Message message) {
		// The Message is written as XML bytes through XMLSerialization. getMessageFromBinary is
		// the inverse and casts the decoded object back to Message.
		return XMLSerialization.getXMLFromBean(message);
	}

	private static Message getMessageFromBinary(byte[] messageBinary) {
		return (Message) XMLSerialization.getObjectFromXML(messageBinary);
	}

}
