/*
 * Approval outcomes, each tied to the integer stored for it: WAITING 0, APPROVED 1, RJECTED 2.
 */
package com.garrevex.workflow.flows.other.steps.approval;

public enum ApprovalResult {
    WAITING(0), APPROVED(1), RJECTED(2);
    private final int dbStatus;

    private ApprovalResult(int dbStatusResult) {
        this.dbStatus = dbStatusResult;
    }

    public int getDbStatus() {
        return this.dbStatus;
    }
}
