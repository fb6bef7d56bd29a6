/*
 * Workflow listener that preregisters an invoice when its document leaves a step of type 1 for a
 * step of another type, and reverses the preregistration when the document is removed or deleted.
 * The two accounts used for moves are read once, in the constructor, so moves use the values that
 * were set when the listener was created.
 */
package com.garrevex.workflow.flows.incominginvoice.prereg;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.jData;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowListener;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

public class PreregWorkflowListener implements WorkflowListener {

    private final Workflow workflow;
    private final int preregisterVoucherAccount;
    private final int preregisterVoucherAccount2;

    public PreregWorkflowListener(Workflow workflow) {
        this.workflow = workflow;
        this.preregisterVoucherAccount = GeneralWorkflowOptionsPage.getPreregisterVoucherAccount();
        this.preregisterVoucherAccount2 = GeneralWorkflowOptionsPage.getPreregisterVoucherAccount2();
    }

    @Override
    public void documentAddedEvent(wf_documentObject documentObject, wf_stepObject status) {
        // Do nothing
    }

    @Override
    public void documentMovedEvent(wf_documentObject documentObject, wf_stepObject fromStatus, wf_stepObject toStatus, boolean undo) {
        // Only a move out of a type-1 step into a step of another type counts. Moves within type
        // 1, or between other types, are ignored.
        if (fromStatus.getWf_type_id() == 1 && toStatus.getWf_type_id() != 1) {

            StepType stepTypeForStep = workflow.getWorkflowModel().getStepTypeForStep(toStatus);
            // The cast requires that the step type returns an InvoiceRow for this document.
            InvoiceRow invoiceRow = (InvoiceRow) stepTypeForStep.getObjectForRow(fromStatus, documentObject);
            // A row already flagged is skipped. After posting, the flag is set both on the row and
            // in wf_invoice, so a later move does not post again.
            if (!invoiceRow.getPrereg()) {
                PreRegUtil.preregInvoice(preregisterVoucherAccount, preregisterVoucherAccount2, documentObject, workflow);
                invoiceRow.setPrereg(true);
                jData sql = new jData();
                try {
                    sql.queryUpdateInt("update wf_invoice set prereg = 1 where wf_document_id = " + documentObject.getWf_document_id());
                } finally {
                    sql.close();
                }
            }

        }
    }


    @Override
    public void documentRemoved(wf_documentObject documentObject, wf_stepObject status) {
        // Removal and deletion both reverse through removePreregInvoice, which reads the accounts
        // at call time rather than using the cached fields.
        PreRegUtil.removePreregInvoice(documentObject, workflow);
    }

    @Override
    public void documentDeleted(wf_documentObject documentObject) {
        PreRegUtil.removePreregInvoice(documentObject, workflow);
    }

    @Override
    public void taskRun(wf_documentObject documentObject, wf_stepObject step, wf_taskObject task) {
    }

    @Override
    public void documentChanged(wf_documentObject documentObject, wf_stepObject step) {
    }
}
