/*
 * Holds one participant's data: name, identifiers, country, language, contact, the processes with
 * their document types, and send-mail and website values. Country, ICD, language, name and
 * organization identifier have setters; the other fields are only read through getters here.
 */
package com.garrevex.zerp.elmaclient.model;

import java.util.ArrayList;
import java.util.List;

public class ElmaParticipant {
    private AddParticipantRequestContact contact;
    private String country;
    private String icd;
    private String language;
    private String name;
    private String organizationIdentifier;
    /**
     * Typed Object, so any id value is kept as is.
     */
    private Object participantId;
    private List<ElmaParticipantProcesses> processes;
    private Boolean sendMail;
    private Object websiteUri;

    public AddParticipantRequestContact getContact() {
        return contact;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIcd() {
        return icd;
    }

    public void setIcd(String icd) {
        this.icd = icd;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationIdentifier() {
        return organizationIdentifier;
    }

    public void setOrganizationIdentifier(String organizationIdentifier) {
        this.organizationIdentifier = organizationIdentifier;
    }

    public Object getParticipantId() {
        return participantId;
    }

    public List<ElmaParticipantProcesses> getProcesses() {
        // Creates an empty list on the first read when none is held, so callers never get null and
        // can add to the returned list directly. Later calls return that same list.
        if (processes == null) {
            processes = new ArrayList<ElmaParticipantProcesses>();
        }
        return processes;
    }

    public Boolean getSendMail() {
        return sendMail;
    }

    public Object getWebsiteUri() {
        return websiteUri;
    }

}
