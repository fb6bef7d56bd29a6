package com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser;

import java.io.Serializable;

/**
 * Asks the server for a user's answer on an approval job.
 */
public class GetJobAnswerForUserRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyId;
    private int jobId;
    private int userId;

    /**
     * The ids are stored as given; a zero or negative id is not rejected.
     */
    public GetJobAnswerForUserRequest(String companyId, int jobId, int userId) {
        this.companyId = companyId;
        this.jobId = jobId;
        this.userId = userId;
    }
}
