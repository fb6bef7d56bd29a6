/*
 * Checked exception carrying an ApprovalErrorCodes value and an optional text. It either arrives
 * from the server inside SimpleApprovalResponse or is built on the client.
 */
package com.garrevex.simplevoucherapproval.httpclient;

import java.io.Serializable;

public class SimpleVoucherRequestException extends Exception implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ApprovalErrorCodes errorCode;
    /**
     * Separate from Throwable's own cause, so getCause() is unaffected. The two-argument
     * constructor leaves this text null.
     */
    private final String cause;

    public SimpleVoucherRequestException(ApprovalErrorCodes errorCode, String message, String cause) {
        super(message);
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public SimpleVoucherRequestException(ApprovalErrorCodes errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.cause = null;
    }

    public ApprovalErrorCodes getErrorCode() {
        return errorCode;
    }

    public String getCauseText() {
        return cause;
    }

}
