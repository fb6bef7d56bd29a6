package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting;

/**
 * Thrown when a document's accounting lines cannot be posted, with a message for the user.
 */
public class AccountingException extends Exception {

    /**
     * Checked, so every caller must handle or declare a failed posting.
     */
    public AccountingException(String message) {
        super(message);
    }
}
