/*
 * Holds one user's uploaded count: who uploaded it, from which IP address, when, the result id,
 * and the result rows serialized into a single string. Readers must parse that string themselves
 * to get rows back.
 */
package com.garrevex.inventory.shared.protocol.messages;

import java.util.Date;

public class UserResult {
	private String userName = null;
	private String userIP = null;
	/**
	 * The Date is stored and returned as is, and Date is mutable, so a caller that changes it also
	 * changes this object.
	 */
	private Date uploaded = null;
	private String resultID = null;
	private String UTF8SerializedInventoryResultRows = null;

	public Date getUploaded() {
		return uploaded;
	}

	public void setUploaded(Date uploaded) {
		this.uploaded = uploaded;
	}

	public String getUserIP() {
		return userIP;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUTF8SerializedInventoryResultRows() {
		return UTF8SerializedInventoryResultRows;
	}

	public void setUTF8SerializedInventoryResultRows(String UTF8SerializedInventoryResultRows) {
		this.UTF8SerializedInventoryResultRows = UTF8SerializedInventoryResultRows;
	}

	public String getResultID() {
		return resultID;
	}

	public void setResultID(String resultID) {
		this.resultID = resultID;
	}

}
