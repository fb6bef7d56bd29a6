/*
 * Stores Svea message bodies and error texts as CMS nodes under /svea/log and saves them through
 * CmsDbTools. Outgoing messages go under /svea/log/<customer>/<case>/ut, incoming ones under
 * /svea/log/inn, and errors under /svea/log/errors with a timestamped name. Each node's path is
 * its parent path plus "/" plus its name. The three writing methods print and swallow failures,
 * and logOutgoingMessage then returns null.
 */
package com.garrevex.svea;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SveaLogService {

	public static rep_nodeObject logOutgoingMessage(SveaMessageWrapper message, int customer, int caseId) {
		try{
			rep_nodeObject node = new rep_nodeObject();
			node.setName(message.getMessageId() + ".txt");
			node.setParentpath("/svea/log/"+customer+"/"+caseId+"/ut");
			// E.g. customer 12, case 345, message id "RegisterPaymentResponse" give
			// /svea/log/12/345/ut/RegisterPaymentResponse.txt.
			node.setPath(node.getParentpath() + "/" + node.getName() );
			CmsDbTools.saveCmsNode(node,message.getRawMessage());
			return node;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Recomputes both path fields for the new customer and case and saves the node without new
	 * content. Unlike the other methods, it does not catch exceptions.
	 */
	public static void moveOutgoingLogToCase(rep_nodeObject logOutgoingMessage, int customer, int caseId) {
		logOutgoingMessage.setParentpath("/svea/log/"+customer+"/"+caseId+"/ut");
		logOutgoingMessage.setPath(logOutgoingMessage.getParentpath() + "/" + logOutgoingMessage.getName() );
		CmsDbTools.saveNode(logOutgoingMessage);
	}

	
	public static void logIncomingMessage(SveaMessageWrapper message) {
		try{
			rep_nodeObject node = new rep_nodeObject();
			node.setName(message.getMessageId() + ".txt");
			node.setParentpath("/svea/log/inn");
			node.setPath(node.getParentpath() + "/" + node.getName() );
			CmsDbTools.saveCmsNode(node,message.getRawMessage());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void logError(String message){
		try{
			rep_nodeObject node = new rep_nodeObject();
			// Names have one-second resolution, so two errors logged in the same second get the
			// same name.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			node.setName("Feillogg_" + format.format(new Date()) + ".txt");
			node.setParentpath("/svea/log/errors");
			node.setPath(node.getParentpath() + "/" + node.getName() );
			// The text is encoded with the platform default charset.
			CmsDbTools.saveCmsNode(node,message.getBytes());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
