/*
 * Base reply with optional text and a success flag. A new message has no text and counts as
 * successful until the setters change this.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.reply;

import java.io.Serializable;

public class ServerMessage implements Serializable {

	public static final long serialVersionUID = 1L;
	private String replyText = null;
	private boolean successfull = true;

	public String getReplyText() {
		return replyText;
	}

	public void setReplyText(String replyText) {
		this.replyText = replyText;
	}

	public boolean isSuccessfull() {
		return successfull;
	}

	public void setSuccessfull(boolean successfull) {
		this.successfull = successfull;
	}

}
