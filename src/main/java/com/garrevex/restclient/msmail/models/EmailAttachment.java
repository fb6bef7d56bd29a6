/*
 * Describes one mail attachment by file name, file type, s3Url and optional raw bytes. fileType
 * and s3Url have fluent setters that return this, so they can be chained after construction.
 */
package com.garrevex.restclient.msmail.models;

public class EmailAttachment {
    private String fileName;
    private String fileType;
    private String s3Url;
    private byte[] fileContent;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getS3Url() {
        return s3Url;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public EmailAttachment fileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public EmailAttachment s3Url(String s3Url) {
        this.s3Url = s3Url;
        return this;
    }

}
