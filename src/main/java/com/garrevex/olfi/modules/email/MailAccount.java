/*
 * JGoodies bean for one mail account: incoming address, credentials and folder, plus separate SMTP
 * sender settings, for binding to editor forms. Most setters fire a property change event through
 * Model so bound views update. setUsername, setTls, setSsl, setSmtpport, setUsesmtppassword,
 * setInternalId and setUuid only assign the field. EmailServiceUtil reads type and username from
 * these objects when it looks for a Gmail client id.
 */
package com.garrevex.olfi.modules.email;

import com.jgoodies.binding.beans.Model;

import java.io.Serializable;

public class MailAccount extends Model implements Serializable {

	/** propertyname constants */
	public static final String PROPERTYNAME_smtpssl = "smtpssl";
	public static final String PROPERTYNAME_senderemail = "senderemail";
	public static final String PROPERTYNAME_smtpaddress = "smtpaddress";
	public static final String PROPERTYNAME_username = "username";
	public static final String PROPERTYNAME_sendername = "sendername";
	public static final String PROPERTYNAME_password = "password";
	public static final String PROPERTYNAME_address = "address";
	public static final String PROPERTYNAME_type = "type";
	public static final String PROPERTYNAME_port = "port";
	public static final String PROPERTYNAME_smtpusername = "smtpusername";
	public static final String PROPERTYNAME_smtppassword = "smtppassword";
	public static final String PROPERTYNAME_folder = "folder";
	public static final String PROPERTYNAME_name = "name";

	private String senderemail;
	private String smtpaddress;
	private String username;
	private String sendername;
	private String password;
	private String address;
	/**
	 * port defaults to 0 and smtpport to 25; smtpssl is an int, unlike the boolean ssl and tls
	 * flags.
	 */
	private int port = 0;
	private int smtpport = 25;
	private String type;
	private boolean ssl = false;
	private boolean tls = false;
	private String name = "";
	private String folder;
	private boolean usesmtppassword = false;
	private String smtppassword;
	private String smtpusername;
	private int smtpssl = 0;

	/**
	 * A fixed UID keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -6185261292490908071L;

	private int internalId = 0;

	public static int pop = 1, smtp = 0;

/**
 * Starts null and changes only through setUuid.
 */
private String uuid = null;

public String getUuid() {
	return uuid;
}

public void setUuid(String uuid) {
	this.uuid = uuid;
}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * Lists and combo boxes show the account by its name; the default is the empty string, but
	 * setName(null) makes this return null.
	 */
	@Override
	public String toString() {
		return name;
	}

	public String getFolder() {
		return folder;
	}

	public int getInternalId() {
		return internalId;
	}

	public String getSendername() {
		return sendername;
	}

	public String getSenderemail() {
		return senderemail;
	}

	public String getSmtpaddress() {
		return smtpaddress;
	}

	public int getSmtpport() {
		return smtpport;
	}

	public boolean isUsesmtppassword() {
		return usesmtppassword;
	}

	public String getSmtppassword() {
		return smtppassword;
	}

	public String getSmtpusername() {
		return smtpusername;
	}

	public int getSmtpssl() {
		return smtpssl;
	}

	public boolean isSsl() {
		return ssl;
	}

	public boolean isTls() {
		return tls;
	}

	public void setTls(boolean tls) {
		this.tls = tls;
	}

	/**
	 * Fires no change event, unlike most setters, so views bound to "username" are not refreshed
	 * by this call.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		// The old value is captured before the assignment so listeners receive both; no event is
		// sent when old and new are equal and non-null.
		String OldValue = this.password;
		this.password = password;
		firePropertyChange(PROPERTYNAME_password, OldValue, password);
	}

	public void setAddress(String address) {
		String OldValue = this.address;
		this.address = address;
		firePropertyChange(PROPERTYNAME_address, OldValue, address);
	}

	public void setPort(int port) {
		// The ints are boxed for the event, so setting the same port again compares equal and
		// fires nothing.
		int OldValue = this.port;
		this.port = port;
		firePropertyChange(PROPERTYNAME_port, OldValue, port);
	}

	public void setType(String type) {
		String OldValue = this.type;
		this.type = type;
		firePropertyChange(PROPERTYNAME_type, OldValue, type);
	}

	public void setName(String name) {
		String OldValue = this.name;
		this.name = name;
		firePropertyChange(PROPERTYNAME_name, OldValue, name);
	}

	public void setFolder(String folder) {
		String OldValue = this.folder;
		this.folder = folder;
		firePropertyChange(PROPERTYNAME_folder, OldValue, folder);
	}

	/**
	 * Plain assignment: internalId is not announced to listeners.
	 */
	public void setInternalId(int internalId) {
		this.internalId = internalId;
	}

	public void setSendername(String sendername) {
		String OldValue = this.sendername;
		this.sendername = sendername;
		firePropertyChange(PROPERTYNAME_sendername, OldValue, sendername);
	}

	public void setSenderemail(String senderemail) {
		String OldValue = this.senderemail;
		this.senderemail = senderemail;
		firePropertyChange(PROPERTYNAME_senderemail, OldValue, senderemail);
	}

	public void setSmtpaddress(String smtpaddress) {
		String OldValue = this.smtpaddress;
		this.smtpaddress = smtpaddress;
		firePropertyChange(PROPERTYNAME_smtpaddress, OldValue, smtpaddress);
	}

	/**
	 * Changes to smtpport, usesmtppassword and ssl are not announced to listeners.
	 */
	public void setSmtpport(int smtpport) {
		this.smtpport = smtpport;
	}

	public void setUsesmtppassword(boolean usesmtppassword) {
		this.usesmtppassword = usesmtppassword;
	}

	public void setSmtppassword(String smtppassword) {
		String OldValue = this.smtppassword;
		this.smtppassword = smtppassword;
		firePropertyChange(PROPERTYNAME_smtppassword, OldValue, smtppassword);
	}

	public void setSmtpusername(String smtpusername) {
		String OldValue = this.smtpusername;
		this.smtpusername = smtpusername;
		firePropertyChange(PROPERTYNAME_smtpusername, OldValue, smtpusername);
	}

	/**
	 * The int level is announced under the "smtpssl" property name.
	 */
	public void setSmtpssl(int smtpssl) {
		int OldValue = this.smtpssl;
		this.smtpssl = smtpssl;
		firePropertyChange(PROPERTYNAME_smtpssl, OldValue, smtpssl);
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}

}
