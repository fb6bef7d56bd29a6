package com.garrevex.web.client.users;

public class InvitationDTO {
    private long invitationId;
    private Object userId;

    public long getInvitationId() {
        return invitationId;
    }

    public Object getUserId() {
        return userId;
    }

}
