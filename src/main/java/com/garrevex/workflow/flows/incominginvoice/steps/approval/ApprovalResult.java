package com.garrevex.workflow.flows.incominginvoice.steps.approval;

/**
 * 
 * Representerer resultatet av en attestering
 *
 * 
 */
public enum ApprovalResult {

    WAITING(0),
    APPROVED(1),
    /**
     * Misspelled version of REJECTED.
     */
    RJECTED(2);

    /**
     * Numeric status written to the database; must stay stable for existing rows.
     */
    private final int dbStatus;

    private ApprovalResult(int dbStatus) {
        this.dbStatus = dbStatus;
    }

    public int getDbStatus() {
        return dbStatus;
    }

}
