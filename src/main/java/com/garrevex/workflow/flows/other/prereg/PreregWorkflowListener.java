package com.garrevex.workflow.flows.other.prereg;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.jData;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowListener;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.options.general.GeneralWorkflowOptionsPage;

/**
 * Workflow listener which will identify if we should prereg a current
 * document/row or not
 *
 */
public class PreregWorkflowListener implements WorkflowListener {

	/**
	 * Listener that pre-registers invoices when they leave the first step type and reverses the
	 * pre-registration when they are removed or deleted.
	 */
	private final Workflow workflow;
	private final int preregisterVoucherAccount;
	private final int preregisterVoucherAccount2;

	public PreregWorkflowListener(Workflow workflow) {
		this.workflow = workflow;
		// The accounts are read once here; later changes to the options do not reach this
		// listener.
		preregisterVoucherAccount = GeneralWorkflowOptionsPage.getPreregisterVoucherAccount();
		preregisterVoucherAccount2 = GeneralWorkflowOptionsPage.getPreregisterVoucherAccount2();
	}

	@Override
	public void taskRun(wf_documentObject document, wf_stepObject status, wf_taskObject task) {
	}

	@Override
	public void documentChanged(wf_documentObject document, wf_stepObject status) {
	}

	/**
	 * Pre-registers the invoice when the document leaves a step of type 1 and
	 * the row has not been pre-registered before.
	 */
	@Override
	public void documentMovedEvent(wf_documentObject document, wf_stepObject oldStatus, wf_stepObject newStatus, boolean isChanging) {
		// Acts only on the move out of a step of type 1; moves between other steps are ignored.
		if (oldStatus.getWf_type_id() == 1 && newStatus.getWf_type_id() != 1) {
			StepType newStepType = workflow.getWorkflowModel().getStepTypeForStep(newStatus);
			InvoiceRow invoiceRow = (InvoiceRow) newStepType.getObjectForRow(oldStatus, document);
			if (!invoiceRow.getPrereg()) {
				PreRegUtil.preregInvoice(preregisterVoucherAccount, preregisterVoucherAccount2, document, this.workflow);
				// The row and the database are marked even when preregInvoice returned early, for
				// example because an account is 0.
				invoiceRow.setPrereg(true);
				jData data = new jData();
				try {
					data.queryUpdateInt("update wf_invoice set prereg = 1 where wf_document_id = " + document.getWf_document_id());
				} finally {
					data.close();
				}
			}
		}
	}

	@Override
	public void documentAddedEvent(wf_documentObject document, wf_stepObject status) {

	}

	/**
	 * Will remove the pre-registered data of an invoice. Used when it is removed
	 * from a workflow
	 */
	@Override
	public void documentRemoved(wf_documentObject document, wf_stepObject status) {
		// Removal and deletion both reverse the pre-registration; the reversal does nothing for an
		// invoice that is not pre-registered.
		PreRegUtil.removePreregInvoice(document, this.workflow);
	}

	@Override
	public void documentDeleted(wf_documentObject document) {
		PreRegUtil.removePreregInvoice(document, this.workflow);
	}

}
