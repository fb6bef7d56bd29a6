package com.garrevex.web.client.users;

public class InvitationResponseDTO {
    private long invitationId;
    private Object status;

    public long getInvitationId() {
        return invitationId;
    }

    public Object getStatus() {
        return status;
    }

}
