/*
 * Holds a document type's identifier and qualified identifier, read through its two getters.
 */
package com.garrevex.zerp.elmaclient.model;

public class ElmaParticipantDocumentTypes {
    private String identifier;
    private String qualifiedIdentifier;

    public String getIdentifier() {
        return identifier;
    }

    public String getQualifiedIdentifier() {
        return qualifiedIdentifier;
    }

}
