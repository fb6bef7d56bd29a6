/*
 * Reply for edits to approval users; adds nothing to the status reply.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.reply;

import java.io.Serializable;

public class ApprovalEditUsersReply extends ApprovalStatusReply implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	

}
