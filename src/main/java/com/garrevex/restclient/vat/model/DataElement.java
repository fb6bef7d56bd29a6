/*
 * Read-only data element of an instance: data type, file name, id and its ResourceLinks, exposed
 * through getters only.
 */
package com.garrevex.restclient.vat.model;

public class DataElement {
    private String dataType;
    private String filename;
    private String id;
    private ResourceLinks selfLinks;

    public String getDataType() {
        return dataType;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public ResourceLinks getSelfLinks() {
        return selfLinks;
    }

}
