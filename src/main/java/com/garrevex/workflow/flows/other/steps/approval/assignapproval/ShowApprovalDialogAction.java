/*
 * Swing action that claims locks on a set of invoice documents, opens an approval-assignment
 * dialog for those it could lock, and then releases every lock it obtained. The documents come
 * either from a grid's current selection, read each time the action fires, or from a fixed
 * document-to-row map given to the second constructor. When some locks fail, the user is told and
 * may go on with the rest or stop. A finally block releases the locks even on early return or
 * exception.
 */
package com.garrevex.workflow.flows.other.steps.approval.assignapproval;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.commons.lang.ArrayUtils;

public class ShowApprovalDialogAction extends AbstractAction {

    private static final String TITLE = "Til attestasjon";
    private static final String TOOLTIP = "Til attestasjon";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_preferences.png");
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    private static final int MNEMONIC = KeyEvent.VK_B;
    private final InvoiceStandardAbstractGrid component;
    private final Workflow workflow;
    /**
     * With the grid constructor this map starts empty and is refilled with the locked rows on
     * every run; with the map constructor it is the caller's map, read but never changed here.
     */
    private final Map<wf_documentObject, InvoiceRow> documents;

    public ShowApprovalDialogAction(InvoiceStandardAbstractGrid component, boolean showText, Workflow workflow) {
        super();
        setDefaultValues();

        this.component = component;
        if (!showText) {
            // A blank NAME gives an icon-only button; the tooltip, accelerator and mnemonic stay
            // set.
            putValue(NAME, "");
        }
        this.workflow = workflow;
        this.documents = new HashMap<>();
    }

    public ShowApprovalDialogAction(Map<wf_documentObject, InvoiceRow> documents, boolean showText, Workflow workflow) {
        super();
        setDefaultValues();

        this.component = null;
        if (!showText) {
            putValue(NAME, "");
        }
        this.workflow = workflow;
        this.documents = documents;
    }

    /**
     * Both constructors call this before blanking NAME, so the blanking wins over the default
     * title.
     */
    private void setDefaultValues() {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(MNEMONIC_KEY, MNEMONIC);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<InvoiceRow> lockedDocuments = new ArrayList<>();
        Map<Integer, String> lockIds = new HashMap<>();
        Map<wf_documentObject, InvoiceRow> lockedRows = new HashMap<>();
        List<Integer> notLocked = new ArrayList<>();
        List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();

        final Map<wf_documentObject, InvoiceRow> documentsForInboxObjects;
        if (component == null) {
            //Document avle ikke trukket ut fra table, men alle de inbox objektene fra før
            documentsForInboxObjects = documents;
        } else {
            documentsForInboxObjects = new HashMap<>();
            // Rows are keyed by their documentRow, so two selected rows sharing a document
            // collapse into one entry, the later row winning.
            List<InvoiceRow> selectedObjects = component.getSelectedObjects();
            for (InvoiceRow r : selectedObjects) {
                documentsForInboxObjects.put(r.documentRow, r);
            }
        }
        try {
            for (final wf_documentObject document : documentsForInboxObjects.keySet()) {
                // One maintainer is made per document before the claim and kept even if the claim
                // fails, so the finally block deactivates all of them.
                ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

                    @Override
                    public void lockLostUnexpectedly() {
                        System.err.println("mista lock!");
                    }

                    @Override
                    public void lockLostGracefully() {
                    }
                };
                lockMaintainers.add(lockMaintainer);
                int documentIdToLock = document.getWf_document_id();
                String lockId;
                InvoiceRow invoiceRow = documentsForInboxObjects.get(document);
                try {
                    // DocumentNoLongerAvailableException is logged and treated like a refused
                    // claim, so the document lands in notLocked instead of aborting the loop.
                    lockId = InvoiceDocumentLockerUtil.claimDocument(document, invoiceRow, lockMaintainer);
                } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                    Logger.getLogger(ShowApprovalDialogAction.class.getName()).log(Level.SEVERE, null, ex);
                    lockId = null;
                }
                if (lockId != null) {
                    lockedDocuments.add(invoiceRow);
                    lockedRows.put(document, invoiceRow);
                    lockIds.put(documentIdToLock, lockId);
                } else {
                    notLocked.add(document.getWf_document_id());
                }
            }
            // Example: three documents selected, one held elsewhere, so notLocked has one id and
            // lockedDocuments two, and the question offers to go on with the other 2. If all three
            // fail, only the error dialog shows. Each return still runs the finally block.
            if (!notLocked.isEmpty()) {
                int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                if (lockedDocuments.isEmpty()) {
                    InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
                    return;
                } else {
                    if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter",
                        InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\nØnsker du å behandle de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                        return;
                    }
                }
            }

            if (component != null) {
                List<InvoiceRow> selectedObjects = new ArrayList<>(lockedDocuments);
                // Empty only when nothing was selected, since a run where every claim failed has
                // already returned above.
                if (selectedObjects.isEmpty()) {
                    return;
                }
                documents.clear();
                for (InvoiceRow row : selectedObjects) {
                    documents.put(row.documentRow, row);
                }
                component.setLastTimePreviewWasHidden(System.currentTimeMillis());
            }

            // The preview is shown again after the dialog only when hidePreview returned true.
            boolean hidePreview = WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
            // The FakturaWeb dialog opens only when the company id is nonzero and the voucher
            // approval module is enabled, otherwise the local AssignApprovalDialog opens. Both
            // receive lockedRows only, so unlocked documents never reach a dialog, and an
            // IOException is shown as an error box.
            if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                try {
                    FWAssignApprovalDialog fwAssignApprovalDialog = new FWAssignApprovalDialog(lockedRows, workflow);
                    fwAssignApprovalDialog.showDialog();
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
                }
            } else {
                AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(lockedRows, workflow);
                assignApprovalDialog.showDialog();
            }

            if (hidePreview) {
                WorkflowDocumentPreviewDialog.getPreviewDialog().showPreview();
            }
        } finally {
            // Maintainers are marked inactive before any lock is released. lockIds holds only
            // successful claims, so releaseDocument runs once per locked document with its own
            // lock id, right after showDialog returns.
            for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                lockers.setDocumentActive(false);
            }
            for (Integer documentId : lockIds.keySet()) {
                InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(documentId), documentId);
            }
        }
    }
}
