/*
 * Carries one mail: sender address and name, to, cc and bcc lists, subject, message text, message
 * id, read flag and attachments. The address list setters store the caller's list itself, not a
 * copy. Attachments are created lazily and grown through addAttachmentsItem.
 */
package com.garrevex.restclient.msmail.models;

import java.util.ArrayList;
import java.util.List;

public class MailMessage {
    private List<EmailAttachment> attachments;
    private List<String> bccAddress;
    private List<String> ccAddress;
    private String fromAddress;
    private String message;
    private String messageId;
    private String subject;
    private List<String> toAddress;
    private String fromName;
    private Boolean isRead;

    /**
     * Creates an empty list on the first call, so it never returns null and later adds land in the
     * stored list.
     */
    public List<EmailAttachment> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<EmailAttachment>();
        }
        return attachments;
    }

    public List<String> getBccAddress() {
        return bccAddress;
    }

    public void setBccAddress(List<String> bccAddress) {
        this.bccAddress = bccAddress;
    }

    public List<String> getCcAddress() {
        return ccAddress;
    }

    public void setCcAddress(List<String> ccAddress) {
        this.ccAddress = ccAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getToAddress() {
        return toAddress;
    }

    public void setToAddress(List<String> toAddress) {
        this.toAddress = toAddress;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Goes through getAttachments so the first add also creates the list; returns this so adds can
     * be chained.
     */
    public MailMessage addAttachmentsItem(EmailAttachment attachmentsItem) {
        getAttachments().add(attachmentsItem);
        return this;
    }

}
