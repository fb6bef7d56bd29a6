/*
 * Read-only file attachment with name, comments and content; content is typed as Object, so its
 * runtime type must be checked.
 */
package com.garrevex.web.client.timetracker;

public class File {
    private String comments;
    private Object fileContent;
    private String fileName;

    public String getComments() {
        return comments;
    }

    public Object getFileContent() {
        return fileContent;
    }

    public String getFileName() {
        return fileName;
    }

}
