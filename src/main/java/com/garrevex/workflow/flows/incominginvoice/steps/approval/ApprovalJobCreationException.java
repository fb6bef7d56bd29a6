package com.garrevex.workflow.flows.incominginvoice.steps.approval;

/**
 * Checked exception for failures while creating an approval job.
 */
public class ApprovalJobCreationException extends Exception {

    /**
     * Creates a new instance of <code>ApprovalJobCreationException</code> without
     * detail message.
     */
    public ApprovalJobCreationException() {
    }

    /**
     * Constructs an instance of <code>ApprovalJobCreationException</code> with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public ApprovalJobCreationException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying cause so the original stack trace stays available to callers.
     */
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
