/*
 * Checked exception carrying the user who modified a document, the modification time and the
 * document id, together with the message that is also passed to Exception.
 */
package com.garrevex.workflow.core;

import java.util.Date;

public class DocumentModifiedException extends Exception {

    private final String modifiedByUser;
    private final Date modifiedTime;
    private final int documentId;
    private final String message;

    public DocumentModifiedException(String modifiedByUser, Date modifiedTime, int documentId, String message) {
        super(message);
        this.modifiedByUser = modifiedByUser;
        this.modifiedTime = modifiedTime;
        this.documentId = documentId;
        this.message = message;
    }

    public int getDocumentId() {
        return documentId;
    }

    public String getModifiedByUser() {
        return modifiedByUser;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }
}
