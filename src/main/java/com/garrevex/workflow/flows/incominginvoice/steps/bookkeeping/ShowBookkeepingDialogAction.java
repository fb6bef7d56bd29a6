/*
 * Swing action that opens the bookkeeping dialog for the invoice row selected in the grid and
 * holds a lock on that document while the dialog is open. The constructor fills the standard
 * Action keys from the constants. actionPerformed claims the lock through
 * InvoiceDocumentLockerUtil, hides the shared preview dialog, shows BookkeepingDialog, then
 * restores the preview and releases the lock. When the claim fails, a locked-document error is
 * shown instead of the dialog.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.BookkeepingDialog;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowBookkeepingDialogAction extends AbstractAction {

    /**
     * Alt+B is the mnemonic, matching the tooltip text; the keyboard accelerator below is a
     * separate shortcut, Ctrl+Enter.
     */
    private static final int MNEMONIC = KeyEvent.VK_B;
    private static final String TITLE = "Bokfør";
    private static final String TOOLTIP = "Bokfør (Alt + B)";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/address_book.png");
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
    private final InvoiceStandardAbstractGrid component;
    private final wf_stepObject step;
    private final StepType stepType;
    private final Workflow workflow;

    public ShowBookkeepingDialogAction(InvoiceStandardAbstractGrid component, boolean showText, wf_stepObject step, StepType stepType, Workflow workflow) {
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
        this.component = component;
        // This runs after NAME was set from TITLE, so with showText false the label is overwritten
        // with an empty string while the icon and tooltip stay.
        if (!showText) {
            // just icon
            putValue(Action.NAME, "");
        }
        this.step = step;
        this.stepType = stepType;
        this.workflow = workflow;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        InvoiceRow selectedObject = component.getSelectedObject();
        // With no selected row there is nothing to book, so the action silently does nothing.
        if (selectedObject == null) {
            return;
        }
        wf_documentObject documentForRow = selectedObject.documentRow;
        // Passed to the claim call; lockLostUnexpectedly only prints to stderr, so losing the lock
        // does not close an open dialog.
        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {
                System.err.println("mista lock!");
            }

            @Override
            public void lockLostGracefully() {
            }
        };
        String lockId;
        try {
            lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, selectedObject, lockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
            Logger.getLogger(ShowBookkeepingDialogAction.class.getName()).log(Level.SEVERE, null, ex);
            lockId = null;
        }
        if (lockId != null) {
            try {
                BookkeepingDialog voucherAnswerDialog = new BookkeepingDialog(workflow, documentForRow, step, stepType, selectedObject, component);
                // The timestamp is recorded on the grid before the preview is hidden.
                component.setLastTimePreviewWasHidden(System.currentTimeMillis());
                // hidePreview's result tells whether the preview was hidden here, so it is shown
                // again after the dialog only in that case.
                boolean hidePreivew = WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
                voucherAnswerDialog.showDialog();
                if (hidePreivew) {
                    WorkflowDocumentPreviewDialog.getPreviewDialog().showPreview();
                }
            } finally {
                if (lockId != null) {
                    lockMaintainer.setDocumentActive(false);
                    InvoiceDocumentLockerUtil.releaseDocument(lockId, documentForRow.getWf_document_id());
                }
            }
        } else {
            // The error dialog takes an array of document ids; here the array holds only this
            // document.
            InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{documentForRow.getWf_document_id()}).showDialog();
        }
    }
}
