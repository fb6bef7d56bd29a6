/*
 * Failure categories carried by SimpleVoucherRequestException; GENERAL_ERROR also covers failures
 * reported without details.
 */
package com.garrevex.simplevoucherapproval.httpclient;

public enum ApprovalErrorCodes {
    GENERAL_ERROR,
    NO_SUCH_JOB,
    DUPLICATE_JOB,
    NO_SUCH_USER,
    DUPLICATE_USER
    
}
