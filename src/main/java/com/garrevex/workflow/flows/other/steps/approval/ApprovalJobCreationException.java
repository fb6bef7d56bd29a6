/*
 * Checked exception with no state of its own; each of its five constructors hands its arguments
 * straight to the matching Exception constructor, so message, cause, suppression and stack-trace
 * handling are Exception's own.
 */
package com.garrevex.workflow.flows.other.steps.approval;

public class ApprovalJobCreationException extends Exception {

    public ApprovalJobCreationException() {
    }

    public ApprovalJobCreationException(String message) {
        super(message);
    }

    public ApprovalJobCreationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApprovalJobCreationException(Throwable cause) {
        super(cause);
    }

    public ApprovalJobCreationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
