/*
 * Read-only invitation: primitive invitation id and a nullable user id.
 */
package com.garrevex.web.client.users;

public class InvitationDTO {
    private long invitationId;
    private Long userId;

    public long getInvitationId() {
        return invitationId;
    }

    public Long getUserId() {
        return userId;
    }

}
