package com.prilaren.model;

/**
 * An attachment in PrilaRen.
 */
public class Attachment {

    private String attachmentIDExt;

    public String getAttachmentIDExt() {
        return attachmentIDExt;
    }
}
