/*
 * Describes one attachment: its id, its file extension and the URL its content is read from.
 */
package com.garrevex.restclient.expense.models;

public class Attachment {
    private String attachmentIDExt;
    private String extension;
    private String url;

    public String getAttachmentIDExt() {
        return attachmentIDExt;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

}
