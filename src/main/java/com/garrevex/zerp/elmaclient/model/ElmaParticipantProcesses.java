/*
 * Holds one process of a participant: its identifiers, notification email and document types, read
 * through getters.
 */
package com.garrevex.zerp.elmaclient.model;

import java.util.ArrayList;
import java.util.List;

public class ElmaParticipantProcesses {
    private List<ElmaParticipantDocumentTypes> documentTypes;
    private String identifier;
    private String notificationEmail;
    private String qualifiedIdentifier;

    public List<ElmaParticipantDocumentTypes> getDocumentTypes() {
        // Creates an empty list when none is held, so the result is never null and additions stay
        // on this object.
        if (documentTypes == null) {
            documentTypes = new ArrayList<ElmaParticipantDocumentTypes>();
        }
        return documentTypes;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNotificationEmail() {
        return notificationEmail;
    }

    public String getQualifiedIdentifier() {
        return qualifiedIdentifier;
    }

}
