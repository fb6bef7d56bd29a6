package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument {
    private String comment;
    private Object filePath;
    private byte[] hsDocumentID;
    private Object hsId;
    private Object name;

    public String getComment() {
        return comment;
    }

    public Object getFilePath() {
        return filePath;
    }

    public byte[] getHsDocumentID() {
        return hsDocumentID;
    }

    public Object getHsId() {
        return hsId;
    }

    public Object getName() {
        return name;
    }

}
