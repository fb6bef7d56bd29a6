/*
 * Envelope the server returns: a payload, a success flag and an optional
 * SimpleVoucherRequestException.
 */
package com.garrevex.simplevoucherapproval.httpclient;

import java.io.Serializable;

public class SimpleApprovalResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Serializable resposeObject = null;
    /**
     * Defaults to false, so doRequest treats a reply that never set it as a failure.
     */
    private boolean success = false;
    /**
     * Only read when success is false; if it is null then, the client raises a GENERAL_ERROR
     * exception instead.
     */
    private SimpleVoucherRequestException exception;

    public SimpleApprovalResponse() {
    }

    public Serializable getResposeObject() {
        return resposeObject;
    }

    public void setResposeObject(Serializable resposeObject) {
        this.resposeObject = resposeObject;
    }

    public SimpleVoucherRequestException getException() {
        return exception;
    }

    public void setException(SimpleVoucherRequestException exception) {
        this.exception = exception;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
