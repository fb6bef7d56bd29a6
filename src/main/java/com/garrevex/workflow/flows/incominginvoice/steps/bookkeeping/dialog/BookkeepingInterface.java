/*
 * Declares the two transfers a bookkeeping dialog performs: accounting and diary.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog;

public interface BookkeepingInterface {

    public void transferToAccounting();

    public void transferToDiary();

}
