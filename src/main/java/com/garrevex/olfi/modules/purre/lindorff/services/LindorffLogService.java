/*
 * Writes each raw Lindorff message and each error text as a node in the content store under
 * /lindorff/log. Outgoing messages are filed per customer and case, so moveOutgoingLogToCase can
 * re-home a node that logOutgoingMessage returned once the right case id is known. Incoming
 * messages all go into one folder.
 */
package com.garrevex.olfi.modules.purre.lindorff.services;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps a copy of every message to and from Lindorff, and the error reports, in the archive
 * under /lindorff/log.
 */
public class LindorffLogService {

	/**
	 * Stores the raw message under /lindorff/log/<customer>/<caseId>/ut named by message id.
	 * Returns null if saving fails.
	 */
	public static rep_nodeObject logOutgoingMessage(LindorffMessageWrapper message, int customer, int caseId) {
		try{
			rep_nodeObject node = new rep_nodeObject();
			node.setName(message.getMessageId());
			// The parent path must be set before the path, which is built from it: customer 12,
			// case 7 and message id M give /lindorff/log/12/7/ut/M.
			node.setParentpath("/lindorff/log/"+customer+"/"+caseId+"/ut");
			node.setPath(node.getParentpath() + "/" + node.getName() );
			CmsDbTools.saveCmsNode(node,message.getRawMessage());
			return node;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Needs a non-null node, so a null from a failed logOutgoingMessage must be checked first.
	 * Only the paths change, keeping the name, and no content is passed. Unlike the other methods
	 * here, exceptions reach the caller.
	 */
	public static void moveOutgoingLogToCase(rep_nodeObject logOutgoingMessage, int customer, int caseId) {
		logOutgoingMessage.setParentpath("/lindorff/log/"+customer+"/"+caseId+"/ut");
		logOutgoingMessage.setPath(logOutgoingMessage.getParentpath() + "/" + logOutgoingMessage.getName() );
		CmsDbTools.saveNode(logOutgoingMessage);
	}

	public static void logIncomingMessage(LindorffMessageWrapper message) {
		try{
			rep_nodeObject node = new rep_nodeObject();
			node.setName(message.getMessageId());
			node.setParentpath("/lindorff/log/inn");
			node.setPath(node.getParentpath() + "/" + node.getName() );
			CmsDbTools.saveCmsNode(node,message.getRawMessage());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void logError(String message){
		try{
			rep_nodeObject node = new rep_nodeObject();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			node.setName("Feillogg_" + format.format(new Date()) + ".txt");
			node.setParentpath("/lindorff/log/errors");
			node.setPath(node.getParentpath() + "/" + node.getName() );
			CmsDbTools.saveCmsNode(node,message.getBytes());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
