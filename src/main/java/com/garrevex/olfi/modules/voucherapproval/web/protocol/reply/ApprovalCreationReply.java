package com.garrevex.olfi.modules.voucherapproval.web.protocol.reply;

import java.io.Serializable;

/**
 * Reply to an approval creation: the id the server gave the new online approval.
 */
public class ApprovalCreationReply extends ServerMessage implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Stays null until it is set from the server's reply.
     */
    private String voucherId = null;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
