/*
 * Holds the settings for one publishing target as a bindable bean: connection details, output file
 * naming and overwrite, email addressing and text, a printer name and an email server type. Each
 * setter stores the new value and then fires a property change with the old and new value under
 * its PROPERTYNAME_ constant, so bound form fields and other listeners see each edit. The
 * ObjectDataKey methods return null or do nothing, and toString shows the publish type. FormBinder
 * sets a recipe as a form's current model, switches its email server type through a combo, and
 * saves it with JobUtil.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

@SuppressWarnings("serial")
public class PublisherRecipe extends Model implements ObjectDataKey {

	/**
	 * These are the property names the setters hand to firePropertyChange, and listeners receive
	 * them as the event's property name, so a listener that filters events by name should compare
	 * against these constants.
	 */
	public static final String PROPERTYNAME_address = "address";
	public static final String PROPERTYNAME_port = "port";
	public static final String PROPERTYNAME_user = "user";
	public static final String PROPERTYNAME_password = "password";
	public static final String PROPERTYNAME_secureconnection = "secureconnection";
	public static final String PROPERTYNAME_secureconnectiontls = "secureconnectiontls";
	public static final String PROPERTYNAME_path = "path";
	public static final String PROPERTYNAME_filename = "fileName";
	public static final String PROPERTYNAME_fileextension = "fileextension";
	public static final String PROPERTYNAME_overwrite = "overwrite";
	public static final String PROPERTYNAME_autosend = "autosend";
	public static final String PROPERTYNAME_publishtype = "publishtype";
	
	public static final String PROPERTYNAME_email_subject = "email_subject";
	public static final String PROPERTYNAME_email_body = "email_body";
	public static final String PROPERTYNAME_email_address = "email_address";
	public static final String PROPERTYNAME_email_CCaddress = "email_CCaddress";
	public static final String PROPERTYNAME_email_BCCaddress = "email_BCCaddress";
	public static final String PROPERTYNAME_email_sender = "email_sender";
	public static final String PROPERTYNAME_email_senderaddress = "email_senderAddress";

	public static final String PROPERTYNAME_print_printer = "print_printer";

	public static final String PROPERTYNAME_email_servertype = "email_ServerType";
	

	
	//common
	private String address = null;
	/**
	 * Zero until a port is set; no range check is made, so any int is stored and fired as given.
	 */
	private int port = 0;
	private String user = null;
	private String password = null;
	private boolean secureConnection = false;
	private boolean secureConnectionTLS = false;
	private String path = null;
	private String fileName = null;
	private String fileExtension = null;
	private boolean overWrite = false;
	/**
	 * Starts true, so a new recipe is marked for automatic sending unless the flag is cleared.
	 */
	private boolean autoSend = true;
	private String publishType = null;

	//email
	private String email_Subject = null;
	private String email_Body = null;
	private String email_Address = null;
	private String email_CCAddress = null;
	private String email_BCCAddress = null;
	private String email_Sender = null;
	private String email_SenderAddress = null;

	//print
	private String print_Printer = null;
	
	//mail server type
	private String email_ServerType = null;
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		// The old value is read before the field is overwritten so the event can carry both. Every
		// setter below follows this read, assign, fire order, and under the usual bean-event rules
		// no event goes out when old and new are equal and non-null.
		String oldValue = this.address;
		String newValue = address;
		this.address = address;

		firePropertyChange( PROPERTYNAME_address, oldValue, newValue );
	}

	public boolean isAutosend() {
		return autoSend;
	}
	public void setAutosend(boolean autoSend) {
		// The boolean setters keep the same order and pass the primitive values straight to
		// firePropertyChange.
		boolean oldValue = this.autoSend;
		boolean newValue = autoSend;
		this.autoSend = autoSend;

		firePropertyChange( PROPERTYNAME_autosend, oldValue, newValue );
	}
	public String getEmail_address() {
		return email_Address;
	}
	public void setEmail_address(String email_Address) {
		String oldValue = this.email_Address;
		String newValue = email_Address;
		this.email_Address = email_Address;

		firePropertyChange( PROPERTYNAME_email_address, oldValue, newValue );

	}
	public String getEmail_CCAddress() {
		return email_CCAddress;
	}
	public void setEmail_CCAddress(String email_CCAddress) {
		String oldValue = this.email_CCAddress;
		// This setter passes the parameter itself as the new value instead of copying it into a
		// local first, which gives the same event.
		this.email_CCAddress = email_CCAddress;
		firePropertyChange( PROPERTYNAME_email_CCaddress, oldValue, email_CCAddress );

	}
	public String getEmail_BCCAddress() {
		return email_BCCAddress;
	}
	public void setEmail_BCCAddress(String email_BCCAddress) {
		String oldValue = this.email_BCCAddress;
		this.email_BCCAddress = email_BCCAddress;
		firePropertyChange( PROPERTYNAME_email_BCCaddress, oldValue, email_BCCAddress );

	}
	public String getEmail_sender() {
		return email_Sender;
	}
	public void setEmail_sender(String email_Sender) {
		String oldValue = this.email_Sender;
		String newValue = email_Sender;
		this.email_Sender = email_Sender;

		firePropertyChange( PROPERTYNAME_email_sender, oldValue, newValue );

	}	
	
	public String getEmail_senderaddress() {
		return email_SenderAddress;
	}
	public void setEmail_senderaddress(String email_SenderAddress) {
		String oldValue = this.email_SenderAddress;
		String newValue = email_SenderAddress;
		this.email_SenderAddress = email_SenderAddress;

		firePropertyChange( PROPERTYNAME_email_senderaddress, oldValue, newValue );

	}	

	public String getEmail_ServerType() {
		// Each read writes the current value to standard output before returning it.
		System.out.println("getEmail_ServerType : "+email_ServerType);
		return email_ServerType;
	}
	/**
	 * FormBinder's server type combo calls this with SMTP, MICROSOFT365 or GMAIL when the
	 * selection changes; the value is printed, stored and then fired.
	 */
	public void setEmail_ServerType(String email_servertype) {
		System.out.println("setEmail_ServerType : "+email_servertype);
		String oldValue = this.email_ServerType;
		String newValue = email_servertype;
		this.email_ServerType = email_servertype;

		firePropertyChange( PROPERTYNAME_email_servertype, oldValue, newValue );

	}	

	
	
	
	public String getEmail_subject() {
		return email_Subject;
	}
	public void setEmail_subject(String email_Subject) {
		String oldValue = this.email_Subject;
		String newValue = email_Subject;
		this.email_Subject = email_Subject;

		firePropertyChange( PROPERTYNAME_email_subject, oldValue, newValue );
	}
	public String getEmail_body() {
		return email_Body;
	}
	public void setEmail_body(String email_Body) {
		String oldValue = this.email_Body;
		String newValue = email_Body;
		this.email_Body = email_Body;

		firePropertyChange( PROPERTYNAME_email_body, oldValue, newValue );
	}
	public String getFileextension() {
		return fileExtension;
	}
	public void setFileextension(String fileExtension) {
		String oldValue = this.fileExtension;
		String newValue = fileExtension;
		this.fileExtension = fileExtension;

		firePropertyChange( PROPERTYNAME_fileextension, oldValue, newValue );
	}
	public String getFilename() {
		return fileName;
	}
	public void setFilename(String fileName) {
		String oldValue = this.fileName;
		String newValue = fileName;
		this.fileName = fileName;

		firePropertyChange( PROPERTYNAME_filename, oldValue, newValue );
	}

	public boolean isOverwrite() {
		return overWrite;
	}
	public void setOverwrite(boolean overWrite) {
		boolean oldValue = this.overWrite;
		boolean newValue = overWrite;
		this.overWrite = overWrite;

		firePropertyChange( PROPERTYNAME_overwrite, oldValue, newValue );
	}

	public String getPassword() {
		return password;
	}
	/**
	 * The new password goes out in the change event like every other property, so each listener on
	 * this bean receives it.
	 */
	public void setPassword(String pw) {
		String oldValue = this.password;
		String newValue = pw;
		this.password = pw;

		firePropertyChange( PROPERTYNAME_password, oldValue, newValue );
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		String oldValue = this.path;
		String newValue = path;
		this.path = path;

		firePropertyChange( PROPERTYNAME_path, oldValue, newValue );
	}

	public int getPort() {
		return port;
	}
	/**
	 * The event carries the int old and new values as Integer objects, which is what a listener
	 * bound to a text field receives.
	 */
	public void setPort(int port) {
		int oldValue = this.port;
		int newValue = port;
		this.port = port;

		firePropertyChange( PROPERTYNAME_port, oldValue, newValue );
	}
	
	public String getPrint_printer() {
		return print_Printer;
	}
	public void setPrint_printer(String print_Printer) {
		String oldValue = this.print_Printer;
		String newValue = print_Printer;
		this.print_Printer = print_Printer;
		firePropertyChange( PROPERTYNAME_print_printer, oldValue, newValue );
	}	
	
	public String getPublishtype() {
		return publishType;
	}
	public void setPublishtype(String publishType) {
		String oldValue = this.publishType;
		String newValue = publishType;
		this.publishType = publishType;

		firePropertyChange( PROPERTYNAME_publishtype, oldValue, newValue );
	}
	
	public boolean isSecureconnection() {
		return secureConnection;
	}
	public void setSecureconnection(boolean secureConnection) {
		boolean oldValue = this.secureConnection;
		boolean newValue = secureConnection;
		this.secureConnection = secureConnection;

		firePropertyChange( PROPERTYNAME_secureconnection, oldValue, newValue );
	}

	public boolean isSecureconnectiontls() {
		return secureConnectionTLS;
	}
	public void setSecureconnectiontls(boolean secureConnectionTLS) {
		boolean oldValue = this.secureConnectionTLS;
		this.secureConnectionTLS = secureConnectionTLS;

		firePropertyChange( PROPERTYNAME_secureconnectiontls, oldValue, secureConnectionTLS );
	}

	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		String oldValue = this.user;
		String newValue = user;
		this.user = user;

		firePropertyChange( PROPERTYNAME_user, oldValue, newValue );
	}
	
	/**
	 * Does nothing, so change notification for this bean goes only through the firePropertyChange
	 * calls in the setters.
	 */
	@Override
	public void fireChange(String eventName, Object oldValue, Object newValue) {
	}
	
	/**
	 * getDbkey, getKey and getTable all return null and setDbkey ignores its argument, so the
	 * recipe exposes no database key or table through ObjectDataKey.
	 */
	@Override
	public String getDbkey() {
		return null;
	}
	@Override
	public String getKey() {
		return null;
	}
	@Override
	public String getTable() {
		return null;
	}
	@Override
	public void setDbkey(String dbkey) {
	}
	
	/**
	 * A list or combo that shows recipes labels each one with its publish type. The result is null
	 * until setPublishtype has been given a value.
	 */
	@Override
	public String toString(){
		return getPublishtype();
	}
	
	
	
	
}
