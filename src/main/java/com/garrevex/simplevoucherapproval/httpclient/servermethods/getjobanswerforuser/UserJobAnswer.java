/*
 * Possible answers a user gives on a job; they are serialized by constant name, so renaming a
 * constant breaks existing readers.
 */
package com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser;

import java.io.Serializable;

public enum UserJobAnswer implements Serializable{
    NO_ANSWER_GIVEN,
    APPROVED,
    REJECTED,
    DOES_NOT_CONCERN_ME;
    
    private static final long serialVersionUID = 1L;
}
