/*
 * Notified when a detail row is selected or deselected.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

public interface RowSelectionListener {

	public void rowSelected(VoucherDetailRow row, boolean isSelected);
}
