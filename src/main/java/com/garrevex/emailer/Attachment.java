package com.garrevex.emailer;

/**
 * A file attached to an e-mail: its name and content.
 */
public class Attachment {

    private final String fileName;
    private final byte[] content;

    /**
     * The array is stored as given, so changes made to it later show here.
     */
    public Attachment(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
