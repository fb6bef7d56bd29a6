/*
 * Holds the settings for one way of publishing an export: server, login, security flags, file
 * naming, e-mail header fields and printer. As a JGoodies Model, every setter captures the old
 * value, stores the new one and then fires a property change under its PROPERTYNAME_ constant, so
 * bound editors and listeners follow each edit. EMail reads the server, login, security and sender
 * fields when a job uses the recipe's own settings, and reads the To, CC and BCC fields from the
 * job's publisher. The ObjectDataKey side has no storage: its getters return null, and setDbkey
 * and fireChange do nothing.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

/**
 * Bindable bean describing how an export is published; every setter fires a property change so
 * bound form fields stay in step.
 */
public class PublisherRecipe extends Model implements ObjectDataKey {

    /**
     * Property names must match the getter/setter stems for bean binding; note "fileName" and
     * "email_senderAddress" differ in case from their accessors.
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
    public static final String PROPERTYNAME_email_address = "email_address";
    public static final String PROPERTYNAME_email_CCaddress = "email_CCAddress";
    public static final String PROPERTYNAME_email_BCCaddress = "email_BCCAddress";
    public static final String PROPERTYNAME_email_sender = "email_sender";
    public static final String PROPERTYNAME_email_senderaddress = "email_senderAddress";
    public static final String PROPERTYNAME_print_printer = "print_printer";
    /**
     * Matches the accessor stem of getEmail_ServerType. EMail.send compares the stored value with
     * "MICROSOFT365" ignoring case and sends by SMTP for any other value, null included.
     */
    public static final String PROPERTYNAME_email_servertype = "email_ServerType";
    /**
     * Server host name for SMTP sending. When the server type is MICROSOFT365, EMail.send reads
     * this field as the tenant id instead.
     */
    private String address = null;
    /**
     * 0 means no port set.
     */
    private int port = 0;
    /**
     * SMTP login, or the client id in the Microsoft 365 path. EMail sets SMTP authentication only
     * when this field or the password is non-empty.
     */
    private String user = null;
    /**
     * SMTP password, or the client secret in the Microsoft 365 path.
     */
    private String password = null;
    /**
     * Passed to setSSL in the SMTP path. Nothing here stops this flag and secureConnectionTLS from
     * both being true.
     */
    private boolean secureConnection = false;
    /**
     * Passed to setTLS in the SMTP path.
     */
    private boolean secureConnectionTLS = false;
    private String path = null;
    private String fileName = null;
    private String fileExtension = null;
    private boolean overWrite = false;
    private boolean autoSend = false;
    /**
     * Also the display text through toString. EMail.sendMail fetches a recipe through
     * JobUtil.getPublisherRecipe using the job publisher's publish type.
     */
    private String publishType = null;
    private String email_Subject = null;
    /**
     * May hold several addresses separated by ";". For "a@x;b@y" EMail sends a@x as To and b@y as
     * CC over SMTP, but both as To over Microsoft 365. Null or empty makes the send fail.
     */
    private String email_Address = null;
    /**
     * Split on ";" by EMail, with empty entries skipped, in both sending paths.
     */
    private String email_CCAddress = null;
    private String email_BCCAddress = null;
    private String email_Sender = null;
    /**
     * Sender address. EMail also uses it as the SMTP bounce address and fails the send when it is
     * empty.
     */
    private String email_SenderAddress = null;
    /**
     * Null until set, which EMail treats as SMTP.
     */
    private String email_ServerType = null;
    private String print_Printer = null;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // The old value is captured before assignment so listeners receive old and new; Model
        // skips the event when both are equal.
        Object oldValue = this.address;
        this.address = address;
        firePropertyChange(PROPERTYNAME_address, oldValue, address);
    }

    public boolean isAutosend() {
        return autoSend;
    }

    public void setAutosend(boolean autoSend) {
        // Primitive booleans use the boolean overload of firePropertyChange.
        boolean oldValue = this.autoSend;
        this.autoSend = autoSend;
        firePropertyChange(PROPERTYNAME_autosend, oldValue, autoSend);
    }

    public String getEmail_address() {
        return email_Address;
    }

    /**
     * Stored exactly as given. Splitting on ";" and trimming happen only when EMail builds the
     * message.
     */
    public void setEmail_address(String email_Address) {
        Object oldValue = this.email_Address;
        this.email_Address = email_Address;
        firePropertyChange(PROPERTYNAME_email_address, oldValue, email_Address);
    }

    public String getEmail_CCAddress() {
        return email_CCAddress;
    }

    public void setEmail_CCAddress(String email_CCAddress) {
        Object oldValue = this.email_CCAddress;
        this.email_CCAddress = email_CCAddress;
        firePropertyChange(PROPERTYNAME_email_CCaddress, oldValue, email_CCAddress);
    }

    public String getEmail_BCCAddress() {
        return email_BCCAddress;
    }

    public void setEmail_BCCAddress(String email_BCCAddress) {
        Object oldValue = this.email_BCCAddress;
        this.email_BCCAddress = email_BCCAddress;
        firePropertyChange(PROPERTYNAME_email_BCCaddress, oldValue, email_BCCAddress);
    }

    public String getEmail_sender() {
        return email_Sender;
    }

    public void setEmail_sender(String email_Sender) {
        Object oldValue = this.email_Sender;
        this.email_Sender = email_Sender;
        firePropertyChange(PROPERTYNAME_email_sender, oldValue, email_Sender);
    }

    public String getEmail_senderaddress() {
        return email_SenderAddress;
    }

    public void setEmail_senderaddress(String email_SenderAddress) {
        Object oldValue = this.email_SenderAddress;
        this.email_SenderAddress = email_SenderAddress;
        firePropertyChange(PROPERTYNAME_email_senderaddress, oldValue, email_SenderAddress);
    }

    public String getEmail_ServerType() {
        // Reads and writes of the server type are echoed to standard output.
        System.out.println("getEmail_ServerType : " + email_ServerType);
        return email_ServerType;
    }

    public void setEmail_ServerType(String email_ServerType) {
        System.out.println("setEmail_ServerType : " + email_ServerType);
        Object oldValue = this.email_ServerType;
        this.email_ServerType = email_ServerType;
        firePropertyChange(PROPERTYNAME_email_servertype, oldValue, email_ServerType);
    }

    public String getEmail_subject() {
        return email_Subject;
    }

    public void setEmail_subject(String email_Subject) {
        Object oldValue = this.email_Subject;
        this.email_Subject = email_Subject;
        firePropertyChange(PROPERTYNAME_email_subject, oldValue, email_Subject);
    }

    public String getFileextension() {
        return fileExtension;
    }

    public void setFileextension(String fileExtension) {
        Object oldValue = this.fileExtension;
        this.fileExtension = fileExtension;
        firePropertyChange(PROPERTYNAME_fileextension, oldValue, fileExtension);
    }

    public String getFilename() {
        return fileName;
    }

    public void setFilename(String fileName) {
        Object oldValue = this.fileName;
        this.fileName = fileName;
        firePropertyChange(PROPERTYNAME_filename, oldValue, fileName);
    }

    public boolean isOverwrite() {
        return overWrite;
    }

    public void setOverwrite(boolean overWrite) {
        boolean oldValue = this.overWrite;
        this.overWrite = overWrite;
        firePropertyChange(PROPERTYNAME_overwrite, oldValue, overWrite);
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password is held and passed to listeners as plain text.
     */
    public void setPassword(String password) {
        Object oldValue = this.password;
        this.password = password;
        firePropertyChange(PROPERTYNAME_password, oldValue, password);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        Object oldValue = this.path;
        this.path = path;
        firePropertyChange(PROPERTYNAME_path, oldValue, path);
    }

    /**
     * Returns 0 when no port was set. EMail's SMTP path rejects 0 with a message asking for a port
     * such as 25.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        // Int overload fires only when the port actually changes.
        int oldValue = this.port;
        this.port = port;
        firePropertyChange(PROPERTYNAME_port, oldValue, port);
    }

    public String getPrint_printer() {
        return print_Printer;
    }

    public void setPrint_printer(String print_Printer) {
        Object oldValue = this.print_Printer;
        this.print_Printer = print_Printer;
        firePropertyChange(PROPERTYNAME_print_printer, oldValue, print_Printer);
    }

    public String getPublishtype() {
        return publishType;
    }

    public void setPublishtype(String publishType) {
        Object oldValue = this.publishType;
        this.publishType = publishType;
        firePropertyChange(PROPERTYNAME_publishtype, oldValue, publishType);
    }

    /**
     * Read by EMail only when the recipe's own settings are used. With personal mail settings, the
     * security type comes from the options page instead.
     */
    public boolean isSecureconnection() {
        return secureConnection;
    }

    public void setSecureconnection(boolean secureConnection) {
        boolean oldValue = this.secureConnection;
        this.secureConnection = secureConnection;
        firePropertyChange(PROPERTYNAME_secureconnection, oldValue, secureConnection);
    }

    public boolean isSecureconnectiontls() {
        return secureConnectionTLS;
    }

    public void setSecureconnectiontls(boolean secureConnectionTLS) {
        boolean oldValue = this.secureConnectionTLS;
        this.secureConnectionTLS = secureConnectionTLS;
        firePropertyChange(PROPERTYNAME_secureconnectiontls, oldValue, secureConnectionTLS);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        Object oldValue = this.user;
        this.user = user;
        firePropertyChange(PROPERTYNAME_user, oldValue, user);
    }

    /**
     * Not a stored record: key, table and dbkey are always null, and setDbkey ignores its
     * argument.
     */
    @Override
    public String getDbkey() {
        return null;
    }

    /**
     * Because the argument is discarded, getDbkey still returns null right after setDbkey is
     * called.
     */
    @Override
    public void setDbkey(String dbkey) {
    }

    @Override
    public String getTable() {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void fireChange(String field, Object value1, Object value2) {
    }

    /**
     * Shows the publish type in lists and combo boxes; null when no type is set.
     */
    @Override
    public String toString() {
        // Calls the getter instead of reading the field, so a subclass that overrides
        // getPublishtype also changes the text shown.
        return this.getPublishtype();
    }
}
