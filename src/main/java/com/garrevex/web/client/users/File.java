/*
 * File held as a name plus raw bytes; the setter stores and the getter returns that same array, so
 * changes to it show through.
 */
package com.garrevex.web.client.users;

public class File {
    private byte[] fileContent;
    private String fileName;

    public byte[] getFileContent() {
        return fileContent;
    }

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
