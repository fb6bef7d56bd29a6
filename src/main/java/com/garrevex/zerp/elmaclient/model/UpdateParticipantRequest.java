/*
 * Holds the fields of a request that updates a participant, with each value kept as set and no
 * check or default. Unlike the add request, it carries a participant id and has no ICD or
 * organization identifier, and its country and language are strings. The setters store references
 * as given, so the process list stays shared with the caller.
 */
package com.garrevex.zerp.elmaclient.model;

import java.util.List;

public class UpdateParticipantRequest {
    private AddParticipantRequestContact contact;
    private String country;
    private String language;
    private String name;
    /**
     * Typed Object, so any id value is accepted and returned unchanged.
     */
    private Object participantId;
    private List<AddParticipantRequestProcesses> processes;
    /**
     * Null until set, since it is a Boolean and not a boolean.
     */
    private Boolean sendMailFlag;
    private Object websiteURI;

    public void setContact(AddParticipantRequestContact contact) {
        this.contact = contact;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantId(Object participantId) {
        this.participantId = participantId;
    }

    public void setProcesses(List<AddParticipantRequestProcesses> processes) {
        this.processes = processes;
    }

    public void setSendMailFlag(Boolean sendMailFlag) {
        this.sendMailFlag = sendMailFlag;
    }

    public void setWebsiteURI(Object websiteURI) {
        this.websiteURI = websiteURI;
    }

    public AddParticipantRequestContact getContact() {
        return contact;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public Object getParticipantId() {
        return participantId;
    }

    public List<AddParticipantRequestProcesses> getProcesses() {
        return processes;
    }

    public Boolean getSendMailFlag() {
        return sendMailFlag;
    }

    public Object getWebsiteURI() {
        return websiteURI;
    }

}
