package com.garrevex.zerp.elmaclient.model;

import java.util.List;

public class UpdateParticipantRequest {
    private List<AddParticipantRequestProcesses> processes;

    public void setProcesses(List<AddParticipantRequestProcesses> processes) {
        this.processes = processes;
    }

}
