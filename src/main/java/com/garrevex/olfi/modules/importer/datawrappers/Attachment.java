package com.garrevex.olfi.modules.importer.datawrappers;

/**
 * An attachment named by an imported document: its name and the file (document) that holds it,
 * relative to the source element's folder.
 */
public class Attachment {
    /**
     * Both are null until set.
     */
    private String name = null;
    private String document = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }
}
