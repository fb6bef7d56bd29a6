/*
 * Wraps one ElmaParticipant, which its single getter returns; nothing here sets it.
 */
package com.garrevex.zerp.elmaclient.model;

public class ParticipantResponse {
    private ElmaParticipant participantInfo;

    public ElmaParticipant getParticipantInfo() {
        return participantInfo;
    }

}
