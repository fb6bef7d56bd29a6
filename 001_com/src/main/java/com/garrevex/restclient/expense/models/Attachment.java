package com.garrevex.restclient.expense.models;

public class Attachment {
    private Object attachmentIDExt;
    private String extension;
    private String url;

    public Object getAttachmentIDExt() {
        return attachmentIDExt;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

}
