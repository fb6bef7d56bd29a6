/*
 * Serializable value of the remove-user call, holding the company, job and user ids; there are no
 * getters.
 */
package com.garrevex.simplevoucherapproval.httpclient.servermethods.removeuserfromjob;

import java.io.Serializable;

/**
 * Removes a user from an approval job on the server.
 */
public class RemoveUserFromJobRequest implements Serializable {

    /**
     * A fixed id keeps Java serialization compatible across edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private String companyId;
    private int jobId;
    private int userId;

    public RemoveUserFromJobRequest(String companyId, int jobId, int userId) {
        this.companyId = companyId;
        this.jobId = jobId;
        this.userId = userId;
    }
}
