package com.garrevex.restclient.vat.model;

public class DataElement {
    private Object dataType;
    private String filename;
    private String id;
    private Object selfLinks;

    public Object getDataType() {
        return dataType;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public Object getSelfLinks() {
        return selfLinks;
    }

}
