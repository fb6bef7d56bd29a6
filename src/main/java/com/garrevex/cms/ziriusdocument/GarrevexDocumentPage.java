/*
 * One page of a document: an id, its raw bytes, and a file extension and filename, each readable
 * and writable.
 */
package com.garrevex.cms.ziriusdocument;

public interface GarrevexDocumentPage {

    String getPageId();

    void setPageId(String pageId);

    byte[] getData();

    String getExtension();

    String getFilename();

    void setData(byte[] data);

    void setExtension(String extension);

    void setFilename(String filename);
    
}
