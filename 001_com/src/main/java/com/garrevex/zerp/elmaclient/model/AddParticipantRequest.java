package com.garrevex.zerp.elmaclient.model;

import java.util.List;

public class AddParticipantRequest {
    private AddParticipantRequestContact contact;
    private String icd;
    private String organizationIdentifier;
    private List<AddParticipantRequestProcesses> processes;
    private Boolean sendMailFlag;

    public void setContact(AddParticipantRequestContact contact) {
        this.contact = contact;
    }

    public void setIcd(String icd) {
        this.icd = icd;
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

}
