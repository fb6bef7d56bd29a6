/*
 * Read-only reply to an invitation, pairing its id with a Status.
 */
package com.garrevex.web.client.users;

public class InvitationResponseDTO {
    private long invitationId;
    private Status status;

    public long getInvitationId() {
        return invitationId;
    }

    public Status getStatus() {
        return status;
    }

}
