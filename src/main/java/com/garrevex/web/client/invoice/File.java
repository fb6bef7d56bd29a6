/*
 * Holds a file's name, raw bytes and comments on top of BaseModel; the comments can be set but not
 * read back here.
 */
package com.garrevex.web.client.invoice;

public class File extends BaseModel {
    private String comments;
    private byte[] fileContent;
    private String fileName;

    public void setComments(String comments) {
        this.comments = comments;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    /**
     * Stores the array reference as given, so later changes to the caller's array show through
     * getFileContent.
     */
    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
