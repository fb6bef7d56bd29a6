/*
 * Holds a document's comment, file path, name and two ids, filled by Gson from an answer. It has
 * getters only, and filePath and name are typed Object.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument {
    private String comment;
    private Object filePath;
    private String hsDocumentID;
    private Integer hsId;
    private Object name;

    public String getComment() {
        return comment;
    }

    public Object getFilePath() {
        return filePath;
    }

    public String getHsDocumentID() {
        return hsDocumentID;
    }

    public Integer getHsId() {
        return hsId;
    }

    public Object getName() {
        return name;
    }

}
