/*
 * Callback told when a VoucherDetailRow is selected or deselected.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

public interface RowSelectionListener {
    
    public void rowSelected(final VoucherDetailRow row, final boolean selected);
    
}
