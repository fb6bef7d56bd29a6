/*
 * Client request to start an approval. It bundles a document's raw bytes and name with the users
 * who approve it and the requester, on top of whatever the abstract client message base supplies.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.requests;

import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalRequester;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.ApprovalUsers;

import java.io.Serializable;

public class ApprovalCreationRequest extends AbstractClientMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts null, so a receiver must check each one a sender may not have set,
	 * including the document bytes.
	 */
	private byte[] documentSource = null;
	private String documentName = null;
	private ApprovalUsers users = null;
	private ApprovalRequester requester = null;

	public byte[] getDocumentSource() {
		return documentSource;
	}

	public void setDocumentSource(byte[] documentSource) {
		this.documentSource = documentSource;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public ApprovalUsers getUsers() {
		return users;
	}

	public void setUsers(ApprovalUsers users) {
		this.users = users;
	}

	public ApprovalRequester getRequester() {
		return requester;
	}

	public void setRequester(ApprovalRequester requester) {
		this.requester = requester;
	}

}
