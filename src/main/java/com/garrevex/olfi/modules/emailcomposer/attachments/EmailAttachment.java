package com.garrevex.olfi.modules.emailcomposer.attachments;

/**
 * A file attached to an email in the composer: the file name shown and sent, and its bytes.
 */
public class EmailAttachment {

    private final String name;
    private final byte[] attachment;

    public EmailAttachment(String name, byte[] attachment) {
        this.name = name;
        // The array is kept as given, not copied. Later changes made by the caller show through
        // here.
        this.attachment = attachment;
    }

    public String getName() {
        return name;
    }

    public byte[] getAttachment() {
        return attachment;
    }
}
