/*
 * Holds one mail account's settings as a mutable bean with no checks. The outgoing part covers
 * server, port, security, an anonymous flag, credentials and sender. The incoming part covers
 * server type, IMAP folder, server, port, security and credentials. The editor panels in the ui
 * package read these values through the getters to fill their inputs, and write them back through
 * the setters on save. A fresh instance from the no-arg constructor has null strings and enums,
 * ports of 0 and smtpAnonymous false.
 */
package com.garrevex.olfi.modules.email.manager;

public class EmailAccount {
    /**
     * Name of the account as a whole; neither editor panel reads or writes it, so it keeps
     * whatever the caller sets.
     */
    private String emailAccountName;
    private String smtpAddress;
    /**
     * 0 means no port was stored: the outgoing panel then shows 25, and its save writes either a
     * parsed number or 25.
     */
    private int smtpPort;
    /**
     * May be null; the outgoing panel passes it straight to its combo box and saves the combo's
     * selection back.
     */
    private SMTPSecurity smtpSecurity;
    /**
     * When true, the outgoing panel disables its user and password inputs, yet its save still
     * copies their text into smtpUser and smtpPassword.
     */
    private boolean smtpAnonymous;
    private String smtpUser;
    /**
     * Stored as typed, without trimming, unlike the user name.
     */
    private String smtpPassword;
    /**
     * The outgoing panel neither reads nor writes this, so only a direct setSmtpSenderAddress call
     * changes it.
     */
    private String smtpSenderAddress;
    /**
     * Saved untrimmed from the outgoing panel's name input.
     */
    private String smtpSenderName;
    /**
     * Decides whether the IMAP folder input is enabled: only IMAP enables it.
     */
    private IncominglAccountType incomingMailServerType;
    /**
     * Written on every incoming save, even when the server type is not IMAP and the folder input
     * is disabled.
     */
    private String incomingMailServerIMAPFolder;
    private String incomingMailServerAddress;
    /**
     * 0 means unset; the incoming panel then shows 110, and it also stores 110 when the port text
     * does not parse.
     */
    private int incomingMailServerPort;
    private IncomingAccountSecurityType incomingMailServerSecurity;
    private String incomingAccountUser;
    /**
     * Saved untrimmed, so spaces typed at either end are kept.
     */
    private String incomingAccountPassword;

    public EmailAccount() {}

    public String getEmailAccountName() {
        return this.emailAccountName;
    }

    public void setEmailAccountName(String emailAccountName) {
        this.emailAccountName = emailAccountName;
    }

    public String getIncomingAccountPassword() {
        return this.incomingAccountPassword;
    }

    public void setIncomingAccountPassword(String incomingAccountPassword) {
        this.incomingAccountPassword = incomingAccountPassword;
    }

    public String getIncomingAccountUser() {
        return this.incomingAccountUser;
    }

    public void setIncomingAccountUser(String incomingAccountUser) {
        this.incomingAccountUser = incomingAccountUser;
    }

    public String getIncomingMailServerAddress() {
        return this.incomingMailServerAddress;
    }

    public void setIncomingMailServerAddress(String incomingMailServerAddress) {
        this.incomingMailServerAddress = incomingMailServerAddress;
    }

    public String getIncomingMailServerIMAPFolder() {
        return this.incomingMailServerIMAPFolder;
    }

    public void setIncomingMailServerIMAPFolder(String incomingMailServerIMAPFolder) {
        this.incomingMailServerIMAPFolder = incomingMailServerIMAPFolder;
    }

    public int getIncomingMailServerPort() {
        return this.incomingMailServerPort;
    }

    public void setIncomingMailServerPort(int incomingMailServerPort) {
        this.incomingMailServerPort = incomingMailServerPort;
    }

    public IncomingAccountSecurityType getIncomingMailServerSecurity() {
        return this.incomingMailServerSecurity;
    }

    public void setIncomingMailServerSecurity(IncomingAccountSecurityType incomingMailServerSecurity) {
        this.incomingMailServerSecurity = incomingMailServerSecurity;
    }

    public IncominglAccountType getIncomingMailServerType() {
        return this.incomingMailServerType;
    }

    public void setIncomingMailServerType(IncominglAccountType incomingMailServerType) {
        this.incomingMailServerType = incomingMailServerType;
    }

    public String getSmtpAddress() {
        return this.smtpAddress;
    }

    public void setSmtpAddress(String smtpAddress) {
        this.smtpAddress = smtpAddress;
    }

    public boolean isSmtpAnonymous() {
        return this.smtpAnonymous;
    }

    public void setSmtpAnonymous(boolean smtpAnonymous) {
        this.smtpAnonymous = smtpAnonymous;
    }

    public String getSmtpPassword() {
        return this.smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public int getSmtpPort() {
        return this.smtpPort;
    }

    public void setSmtpPort(int smtpPort) {
        this.smtpPort = smtpPort;
    }

    public SMTPSecurity getSmtpSecurity() {
        return this.smtpSecurity;
    }

    public void setSmtpSecurity(SMTPSecurity smtpSecurity) {
        this.smtpSecurity = smtpSecurity;
    }

    public String getSmtpSenderName() {
        return this.smtpSenderName;
    }

    public void setSmtpSenderName(String smtpSenderName) {
        this.smtpSenderName = smtpSenderName;
    }

    public String getSmtpUser() {
        return this.smtpUser;
    }

    public void setSmtpUser(String smtpUser) {
        this.smtpUser = smtpUser;
    }

    public String getSmtpSenderAddress() {
        return this.smtpSenderAddress;
    }

    public void setSmtpSenderAddress(String smtpSenderAddress) {
        this.smtpSenderAddress = smtpSenderAddress;
    }
}
