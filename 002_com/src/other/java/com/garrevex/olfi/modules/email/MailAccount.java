package com.garrevex.olfi.modules.email;

import com.jgoodies.binding.beans.Model;

import java.io.Serializable;

/**
 * Bindable mail account settings. Only some setters fire property changes, so listeners bound
 * through the PROPERTYNAME constants see those edits and miss the others.
 */
public class MailAccount extends Model implements Serializable {
	public MailAccount(){}
	private String username;
	private String password;
	private String address;
	/**
	 * Zero means no port has been set yet; the setter does not check the range.
	 */
	private int port=0;
	// smtp
	private int smtpport=25;
	private String type;
	private boolean ssl=false;
	private boolean tls=false;
	private String name="";
	private String folder;
	private boolean usesmtppassword=false; 
	private String smtppassword;
	private String smtpusername;
	/**
	 * Plain int, not a boolean; zero is the default.
	 */
	private int smtpssl=0;
	private static final long serialVersionUID = -6185261292490908071L;
	/**
	 * Zero marks an account that has not been stored yet, and the editor then edits a fresh
	 * instance instead of this one.
	 */
	private int internalId=0; 
	
	/**
	 * These are mutable static ints, not constants, so any code can reassign them for every
	 * account at once.
	 */
	public static int pop=1;
	public static int smtp=0;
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
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The list shows this value. Name starts as an empty string, but setName accepts null, and
		// toString then returns null.
		return name;
	}

	public String getFolder() {
		return folder;
	}
	
	/**
	 * Getter for property 'internalId'.
	 *
	 * @return Value for property 'internalId'.
	 */
	public int getInternalId() {
		return internalId;
	}
	private String sendername;
	private String senderemail;
	private String smtpaddress; 
	/**
	 * Getter for property 'sendername'.
	 *
	 * @return Value for property 'sendername'.
	 */
	public String getSendername() {
		return sendername;
	}
	/**
	 * Getter for property 'senderemail'.
	 *
	 * @return Value for property 'senderemail'.
	 */
	public String getSenderemail() {
		return senderemail;
	}
	/**
	 * Getter for property 'smtpaddress'.
	 *
	 * @return Value for property 'smtpaddress'.
	 */
	public String getSmtpaddress() {
		return smtpaddress;
	}
	/**
	 * Getter for property 'smtpport'.
	 *
	 * @return Value for property 'smtpport'.
	 */
	public int getSmtpport() {
		return smtpport;
	}
	/**
	 * Getter for property 'usesmtppassword'.
	 *
	 * @return Value for property 'usesmtppassword'.
	 */
	public boolean isUsesmtppassword() {
		return usesmtppassword;
	}
	/**
	 * Getter for property 'smtppassword'.
	 *
	 * @return Value for property 'smtppassword'.
	 */
	public String getSmtppassword() {
		return smtppassword;
	}
	/**
	 * Getter for property 'smtpusername'.
	 *
	 * @return Value for property 'smtpusername'.
	 */
	public String getSmtpusername() {
		return smtpusername;
	}
	/**
	 * Getter for property 'smtpssl'.
	 *
	 * @return Value for property 'smtpssl'.
	 */
	public int getSmtpssl() {
		return smtpssl;
	}
	/**
	 * Getter for property 'ssl'.
	 *
	 * @return Value for property 'ssl'.
	 */
	public boolean isSsl() {
		return ssl;
	}
	/**
	 * Getter for property 'tls'.
	 *
	 * @return Value for property 'tls'.
	 */
	public boolean isTls() {
		return tls;
	}
	/**
	 * Setter for property 'tls'.
	 *
	 * @param tls Value to set for property 'tls'.
	 */
	public void setTls(boolean tls) {
		this.tls = tls;
	}
	/**
	 * No setter fires an event for this name, so the username model is not told about setUsername
	 * calls.
	 */
	public static final String PROPERTYNAME_username = "username";

	/**
	 * Fires no property change, unlike setPassword, so bound views do not refresh when this is
	 * called directly.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	public static final String PROPERTYNAME_password = "password";
	/**
	 * Setter for property 'password'.
	 *
	 * @param password Value to set for property 'password'.
	 */
	public void setPassword(String password) {
		// The old value is captured before the assignment so the event carries the before and
		// after values; swapping these lines would send the new value twice.
		String OldValue=this.password;
		this.password = password;
		firePropertyChange(PROPERTYNAME_password, OldValue, password);
	}
	public static final String PROPERTYNAME_address = "address";
	/**
	 * Setter for property 'address'.
	 *
	 * @param address Value to set for property 'address'.
	 */
	public void setAddress(String address) {
		String OldValue=this.address;
		this.address = address;
		firePropertyChange(PROPERTYNAME_address, OldValue, address);
	}
	public static final String PROPERTYNAME_port = "port";
	/**
	 * Setter for property 'port'.
	 *
	 * @param port Value to set for property 'port'.
	 */
	public void setPort(int port) {
		int OldValue=this.port;
		this.port = port;
		firePropertyChange(PROPERTYNAME_port, OldValue, port);
	}
	public static final String PROPERTYNAME_type = "type";
	/**
	 * Setter for property 'type'.
	 *
	 * @param type Value to set for property 'type'.
	 */
	public void setType(String type) {
		String OldValue=this.type;
		this.type = type;
		firePropertyChange(PROPERTYNAME_type, OldValue, type);
	}
	public static final String PROPERTYNAME_name = "name";
	/**
	 * Setter for property 'name'.
	 *
	 * @param name Value to set for property 'name'.
	 */
	public void setName(String name) {
		String OldValue=this.name;
		this.name = name;
		firePropertyChange(PROPERTYNAME_name, OldValue, name);
	}
	public static final String PROPERTYNAME_folder = "folder";
	/**
	 * Setter for property 'folder'.
	 *
	 * @param folder Value to set for property 'folder'.
	 */
	public void setFolder(String folder) {
		String OldValue=this.folder;
		this.folder = folder;
		firePropertyChange(PROPERTYNAME_folder, OldValue, folder);
	}
	/**
	 * Setter for property 'internalId'.
	 *
	 * @param internalId Value to set for property 'internalId'.
	 */
	public void setInternalId(int internalId) {
		// The id is not bound and fires no event, so listeners never see it change.
		this.internalId = internalId;
	}
	public static final String PROPERTYNAME_sendername = "sendername";
	/**
	 * Setter for property 'sendername'.
	 *
	 * @param sendername Value to set for property 'sendername'.
	 */
	public void setSendername(String sendername) {
		String OldValue=this.sendername;
		this.sendername = sendername;
		firePropertyChange(PROPERTYNAME_sendername, OldValue, sendername);
	}
	public static final String PROPERTYNAME_senderemail = "senderemail";
	/**
	 * Setter for property 'senderemail'.
	 *
	 * @param senderemail Value to set for property 'senderemail'.
	 */
	public void setSenderemail(String senderemail) {
		String OldValue=this.senderemail;
		this.senderemail = senderemail;
		firePropertyChange(PROPERTYNAME_senderemail, OldValue, senderemail);
	}
	public static final String PROPERTYNAME_smtpaddress = "smtpaddress";
	/**
	 * Setter for property 'smtpaddress'.
	 *
	 * @param smtpaddress Value to set for property 'smtpaddress'.
	 */
	public void setSmtpaddress(String smtpaddress) {
		String OldValue=this.smtpaddress;
		this.smtpaddress = smtpaddress;
		firePropertyChange(PROPERTYNAME_smtpaddress, OldValue, smtpaddress);
	}
	/**
	 * Setter for property 'smtpport'.
	 *
	 * @param smtpport Value to set for property 'smtpport'.
	 */
	public void setSmtpport(int smtpport) {
		// No PROPERTYNAME constant or event exists for the SMTP port, so it is not part of the
		// bound editor properties.
		this.smtpport = smtpport;
	}
	/**
	 * Setter for property 'usesmtppassword'.
	 *
	 * @param usesmtppassword Value to set for property 'usesmtppassword'.
	 */
	public void setUsesmtppassword(boolean usesmtppassword) {
		// Fires no event, like the SSL and TLS setters.
		this.usesmtppassword = usesmtppassword;
	}
	public static final String PROPERTYNAME_smtppassword = "smtppassword";
	/**
	 * Setter for property 'smtppassword'.
	 *
	 * @param smtppassword Value to set for property 'smtppassword'.
	 */
	public void setSmtppassword(String smtppassword) {
		String OldValue=this.smtppassword;
		this.smtppassword = smtppassword;
		firePropertyChange(PROPERTYNAME_smtppassword, OldValue, smtppassword);
	}
	public static final String PROPERTYNAME_smtpusername = "smtpusername";
	/**
	 * Setter for property 'smtpusername'.
	 *
	 * @param smtpusername Value to set for property 'smtpusername'.
	 */
	public void setSmtpusername(String smtpusername) {
		String OldValue=this.smtpusername;
		this.smtpusername = smtpusername;
		firePropertyChange(PROPERTYNAME_smtpusername, OldValue, smtpusername);
	}
	public static final String PROPERTYNAME_smtpssl = "smtpssl";
	/**
	 * Setter for property 'smtpssl'.
	 *
	 * @param smtpssl Value to set for property 'smtpssl'.
	 */
	public void setSmtpssl(int smtpssl) {
		int OldValue=this.smtpssl;
		this.smtpssl = smtpssl;
		firePropertyChange(PROPERTYNAME_smtpssl, OldValue, smtpssl);
	}
	/**
	 * Setter for property 'ssl'.
	 *
	 * @param ssl Value to set for property 'ssl'.
	 */
	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}
	
}
