/*
 * Holds the fields of a request that adds a participant: name, identifiers, a contact, the
 * processes to register and a mail flag. Each value is kept exactly as set, with no check or
 * default. Every field has a setter and a getter that store and return the reference as given, so
 * a list passed to setProcesses stays shared with the caller.
 */
package com.garrevex.zerp.elmaclient.model;

import java.util.List;

public class AddParticipantRequest {
    private AddParticipantRequestContact contact;
    /**
     * Country, language and website are typed Object, so any value is accepted and returned
     * unchanged; the type fixes no format.
     */
    private Object country;
    private String icd;
    private Object language;
    private String name;
    private String organizationIdentifier;
    private List<AddParticipantRequestProcesses> processes;
    /**
     * A Boolean rather than a boolean, so it can be null as well as true or false, and it is null
     * until setSendMailFlag runs.
     */
    private Boolean sendMailFlag;
    private Object websiteURI;

    public void setContact(AddParticipantRequestContact contact) {
        this.contact = contact;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public void setIcd(String icd) {
        this.icd = icd;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationIdentifier(String organizationIdentifier) {
        this.organizationIdentifier = organizationIdentifier;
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

    public Object getCountry() {
        return country;
    }

    public String getIcd() {
        return icd;
    }

    public Object getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationIdentifier() {
        return organizationIdentifier;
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
