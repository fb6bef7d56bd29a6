/*
 * Swing action that lets the current user answer the approval of the selected invoice as
 * administrator. It locks the selected document first and only then builds the admin approval
 * model and opens the answer dialog. While the dialog is open the shared document preview is
 * hidden, and it is shown again afterwards only if this action hid it. A finally block releases
 * the lock on every path where it was obtained; if the lock cannot be taken, a locked-document
 * message is shown instead.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.GiveVoucherApprovalAnswerDialog;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowAdminVoucherApprovalAnswerDialogAction extends AbstractAction {

    private static final String TITLE = "Attester som admininstrator";
    private static final String TOOLTIP = "Attester som admininstrator";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_gear.png");
    /**
     * With no accelerator set, the null check in the constructor skips ACCELERATOR_KEY, and the
     * action is reached only through its mnemonic or a click.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_A;

    private final InvoiceStandardAbstractGrid invoiceComponent;
    private final wf_stepObject step;
    private final StepType stepType;
    private final Workflow workflow;

    public ShowAdminVoucherApprovalAnswerDialogAction(InvoiceStandardAbstractGrid invoiceComponent, boolean aTextOnButton,
                                                      wf_stepObject aStep, StepType aStepType, Workflow aWorkflow) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(Action.MNEMONIC_KEY, MNEMONIC);

        this.invoiceComponent = invoiceComponent;
        // Runs after NAME is set from TITLE and blanks it when the button should show only the
        // icon; the tooltip still carries the title.
        if (!aTextOnButton) {
            putValue(Action.NAME, "");
        }
        this.step = aStep;
        this.stepType = aStepType;
        workflow = aWorkflow;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        InvoiceRow selectedObject = invoiceComponent.getSelectedObject();
        // With no selected row there is nothing to lock or approve, so the action does nothing.
        if (selectedObject == null) {
            return;
        }
        wf_documentObject doc = selectedObject.documentRow;
        // Losing the lock unexpectedly only prints a message to stderr; the open dialog is not
        // closed or warned.
        ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {
                System.err.println("mista lock!");
            }

            @Override
            public void lockLostGracefully() {
            }
        };
        String lockId = null;
        try {
            lockId = InvoiceDocumentLockerUtil.claimDocument(selectedObject.documentRow, selectedObject, defaultLockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException e) {
            // The stack trace is printed and lockId stays null, so control falls through to the
            // locked-document message below.
            e.printStackTrace();
        }

        try {
            if (lockId != null) {

                // Builds the approval model for the logged-in user's seller id as admin, with true
                // as the third argument.
                UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(
                        doc.getWf_document_id(),
                        Workbench.getUser().getSelgerid(),
                        true
                );

                GiveVoucherApprovalAnswerDialog answerDialog = new GiveVoucherApprovalAnswerDialog(workflow, doc, selectedObject, approvalJobInputModelForAdminUser);
                // The time is recorded on the grid before the preview is hidden.
                invoiceComponent.setLastTimePreviewWasHidden(System.currentTimeMillis());
                // hidePreview reports whether a preview was hidden, and only then is it shown
                // again after the dialog returns.
                boolean previewWasHidden = WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
                answerDialog.showDialog();
                if(previewWasHidden){
                    WorkflowDocumentPreviewDialog.getPreviewDialog().showPreview();
                }
            } else {
                // Reached whenever no lock id was obtained, whether another user holds the
                // document or claiming it threw.
                InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{selectedObject.getWf_document_id()}).showDialog();
            }
        } finally {
            // Runs even if building the model or the dialog throws, so a claimed document is never
            // left locked; the maintainer is marked inactive before the lock is released.
            if (lockId != null) {
                defaultLockMaintainer.setDocumentActive(false);
                InvoiceDocumentLockerUtil.releaseDocument(lockId, selectedObject.getWf_document_id());
            }
        }
    }

}
