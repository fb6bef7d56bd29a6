/*
 * Carries the fields of an add-user call as a Serializable value; it has no getters, so the fields
 * are read only through serialization or reflection.
 */
package com.garrevex.simplevoucherapproval.httpclient.servermethods.addusertojob;

import java.io.Serializable;

/**
 * Adds a user to an approval job on the server.
 */
public class AddUserToJobRequest implements Serializable {

    /**
     * A fixed serialVersionUID keeps the stream id stable when the class changes.
     */
    private static final long serialVersionUID = 1L;

    private String companyId;
    private int jobId;
    private int userId;
    private String userName;
    private String userEmail;

    public AddUserToJobRequest(String companyId, int jobId, int userId, String userName, String userEmail) {
        this.companyId = companyId;
        this.jobId = jobId;
        this.userId = userId;
        this.userName = userName;
        this.userEmail = userEmail;
    }
}
