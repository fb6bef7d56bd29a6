package com.garrevex.emailer;

/**
 * An e-mail to send through the mail service: recipients, sender name, reply address, subject,
 * body and attachments.
 */
public class EmailMessage {

    /**
     * The recipient lists and attachments start as empty arrays, not null, so a new message sends
     * them as [].
     */
    private String[] toAddress = new String[0];
    private String[] ccAddress = new String[0];
    private String[] bccAddress = new String[0];
    private String senderName;
    private String replyTo;
    private String subject;
    private String body;
    private Attachment[] attachments = new Attachment[0];

    public EmailMessage() {
    }

    /**
     * A message to one recipient, sent with the service's own sender.
     */
    public EmailMessage(String toAddress, String subject, String body) {
        this(null, null, toAddress, subject, body, null);
    }

    /**
     * replyTo is the address answers go to and senderName the name shown as sender; no attachments
     * (null) leaves the list empty.
     */
    public EmailMessage(String replyTo, String senderName, String toAddress, String subject, String body, Attachment[] attachments) {
        this.replyTo = replyTo;
        this.senderName = senderName;
        // This sets exactly one To address; use setToAddress for more. A null toAddress gives an
        // array holding null, not an empty array.
        this.toAddress = new String[] { toAddress };
        this.subject = subject;
        this.body = body;
        if (attachments != null) {
            this.attachments = attachments;
        }
    }

    public String[] getToAddress() {
        return toAddress;
    }

    public void setToAddress(String[] toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * There is no setter, so cc is always the empty array set above.
     */
    public String[] getCcAddress() {
        return ccAddress;
    }

    public String[] getBccAddress() {
        return bccAddress;
    }

    public void setBccAddress(String[] bccAddress) {
        this.bccAddress = bccAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    /**
     * Null is allowed; the sender then sends an empty attachment list.
     */
    public void setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
    }
}
