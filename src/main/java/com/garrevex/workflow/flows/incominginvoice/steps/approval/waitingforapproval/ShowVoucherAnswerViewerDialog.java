/*
 * Swing action that shows the approval status of the selected invoice in a read-only viewer
 * dialog. Like the admin approval action, it claims a lock on the selected document before opening
 * the dialog and releases it in a finally block once the dialog returns. If the claim fails, a
 * locked-document message is shown instead. Enter is bound as its accelerator.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowVoucherAnswerViewerDialog extends AbstractAction {

    private static final String TITLE = "Vis attestasjonsstatus";
    private static final String TOOLTIP = "Vis attestasjonsstatus";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_preferences.png");
    /**
     * Enter with no modifiers triggers this action wherever the accelerator is installed.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
    private static final int MNEMONIC = KeyEvent.VK_S;

    private final InvoiceStandardAbstractGrid invoiceComponent;
    private final wf_stepObject step;
    private final StepType stepType;
    private final Workflow workflow;

    public ShowVoucherAnswerViewerDialog(InvoiceStandardAbstractGrid invoiceComponent, boolean aTextOnButton,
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
        // Clears the NAME set from TITLE so the button shows only the icon; the tooltip still
        // shows the title.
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
        // Without a selected row there is nothing to show, so the action returns before any lock
        // is taken.
        if(selectedObject == null){
            return;
        }
        ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {
                // Losing the lock unexpectedly only prints to stderr; the viewer stays open.
                System.err.println("mista lock!");
            }
            @Override
            public void lockLostGracefully() { }
        };
        String lockId = null;
        try {
            // Throws DocumentNoLongerAvailableException when the document can no longer be
            // claimed; lockId then stays null.
            lockId = InvoiceDocumentLockerUtil.claimDocument(selectedObject.documentRow, selectedObject, defaultLockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException e) {
            // lockId stays null; the locked message is shown below
        }

        // The try starts only after the lock is held, so the finally below never releases a lock
        // that was not taken.
        if(lockId!=null) {
            try {
                wf_documentObject doc = selectedObject.documentRow;
                new VoucherAnswerViewDialog(workflow, doc, selectedObject).showDialogInCenter();
            }finally {
                // Marks the maintainer inactive before releasing, and runs even if the viewer
                // throws.
                defaultLockMaintainer.setDocumentActive(false);
                InvoiceDocumentLockerUtil.releaseDocument(lockId, selectedObject.getWf_document_id());
            }
        }
        else{
            // Same locked-document message as the admin action, built for the single selected
            // document id.
            InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{selectedObject.getWf_document_id()}).showDialog();
        }
    }

}
