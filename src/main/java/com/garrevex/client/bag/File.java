/*
 * Holds a file name and its raw bytes; setFileContent keeps the caller's array itself, not a copy.
 */
package com.garrevex.client.bag;

public class File extends BaseModel {
    private byte[] fileContent;
    private String fileName;

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
