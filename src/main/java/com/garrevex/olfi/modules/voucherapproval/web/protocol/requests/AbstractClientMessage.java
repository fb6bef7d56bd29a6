package com.garrevex.olfi.modules.voucherapproval.web.protocol.requests;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.olfi.domain.Constants;

/**
 * Base of the client requests: who sends the request (user id and name), from which licence
 * (serial) and client database.
 */
public abstract class AbstractClientMessage implements ClientMessage {

    private static final long serialVersionUID = 1L;

    private String userid = null;
    private String serial = null;
    private String username = null;
    private String client = null;

    @Override
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Fills in the sender from the logged-in user, the licence and the current server.
     */
    public static void fill(AbstractClientMessage message) {
        message.serial = LicenseManagerHelper.getSerial();
        // Needs a logged-in user. getUser() is called twice and used without a null check.
        message.userid = Workbench.getUser().getSelgerid();
        message.username = Workbench.getUser().getNavn();
        // With no current server, client is left unchanged, which is null for a new message.
        if (Constants.currentserver != null) {
            message.client = Constants.currentserver.getClientName();
        }
    }
}
