/*
 * A plain mutable holder behind GarrevexDocumentPage. Each getter returns its field and each
 * setter overwrites it, without checks, so null values are kept exactly as given.
 */
package com.garrevex.cms.ziriusdocument;

/**
 * A document page held in memory: id, bytes, extension and file name.
 */
public class DefaultGarrevexDocumentPage implements GarrevexDocumentPage {

    private String pageId;
    private byte[] data;
    private String extension;
    private String filename;

    /**
     * Stores all four values exactly as passed, with no checks.
     */
    public DefaultGarrevexDocumentPage(String pageId, byte[] data, String extension, String filename) {
        this.pageId = pageId;
        this.data = data;
        this.extension = extension;
        this.filename = filename;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller's changes to it show up in
     * this page.
     */
    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public void setFilename(String filename) {
        this.filename = filename;
    }
}
