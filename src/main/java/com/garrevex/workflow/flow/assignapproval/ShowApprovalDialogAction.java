/*
 * Swing action that sends invoice documents to approval. The documents come either from the grid's
 * selection at the moment the action fires, or from a fixed map given to the constructor.
 * actionPerformed claims a lock on each document and asks the user whether to go on when some are
 * locked elsewhere. It then opens the FakturaWeb or the local assign-approval dialog with only the
 * locked documents, hiding the preview while that dialog is open. A finally block stops every lock
 * maintainer and releases every lock that was acquired.
 */
package com.garrevex.workflow.flow.assignapproval;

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
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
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
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.commons.lang.ArrayUtils;

public class ShowApprovalDialogAction extends AbstractAction {

    private static final String TITLE = "Til attestasjon";
    private static final String TOOLTIP = "Til attestasjon";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_preferences.png");
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    private static final int MNEMONIC = KeyEvent.VK_B;

    /**
     * Null when the action was built from a map. That null value selects which document source
     * actionPerformed uses.
     */
    private final InvoiceStandardAbstractGrid component;
    private final Workflow workflow;
    /**
     * In the grid case this starts empty and is refilled with the locked rows on each run. In the
     * map case it holds the caller's own map, which is assigned without a copy.
     */
    private final Map<wf_documentObject, InvoiceRow> documents;

    public ShowApprovalDialogAction(InvoiceStandardAbstractGrid component, boolean showText, Workflow workflow) {
        putValue(Action.NAME, TITLE);
        putValue(Action.SMALL_ICON, ICON);
        putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        putValue(Action.MNEMONIC_KEY, MNEMONIC);
        this.component = component;

        // The name is blanked after it was set, so the icon, tooltip, accelerator and mnemonic
        // stay in place.
        if(!showText) {
            putValue(Action.NAME, "");
        }

        this.workflow = workflow;
        documents = new HashMap<>();
    }

    public ShowApprovalDialogAction(Map<wf_documentObject, InvoiceRow> documents, boolean showText, Workflow workflow) {
        putValue(Action.NAME, TITLE);
        putValue(Action.SMALL_ICON, ICON);
        putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        putValue(Action.MNEMONIC_KEY, MNEMONIC);
        this.component = null;

        if(!showText) {
            putValue(Action.NAME, "");
        }

        this.workflow = workflow;
        this.documents = documents;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        List<InvoiceRow> lockedDocuments = new ArrayList<>();
        Map<Integer, String> lockIds = new HashMap<>();
        List<Integer> notLocked = new ArrayList<>();
        List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
        Map<wf_documentObject, InvoiceRow> lockedDocumentMap = new HashMap<>();

        Map<wf_documentObject, InvoiceRow> documentsForInboxObjects;

        if(component == null) {
            documentsForInboxObjects = documents;
        } else {
            documentsForInboxObjects = new HashMap<>();
            List<InvoiceRow> selectedObjects = component.getSelectedObjects();
            for (InvoiceRow row : selectedObjects) {
                documentsForInboxObjects.put(row.documentRow, row);
            }
        }

        try {
            for (wf_documentObject document : documentsForInboxObjects.keySet()) {

                //One lock maintainer per document
                ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                    @Override
                    public void lockLostUnexpectedly() {
                        System.err.println("mista lock!");
                    }

                    @Override
                    public void lockLostGracefully() {
                    }
                };
                // The maintainer is recorded before the claim, so the finally block stops it even
                // when the claim fails or throws.
                lockMaintainers.add(lockMaintainer);

                int documentIdToLock = document.getWf_document_id();
                InvoiceRow invoiceRow = documentsForInboxObjects.get(document);
                String lockId;
                try {
                    //claim document will lock the relevant document and start maintaining the lock
                    lockId = InvoiceDocumentLockerUtil.claimDocument(document, invoiceRow, lockMaintainer);
                } catch(InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                    Logger.getLogger(ShowApprovalDialogAction.class.getName()).log(Level.SEVERE, null, ex);
                    lockId = null;
                }
                if(lockId!=null) {
                    lockedDocuments.add(invoiceRow);
                    lockIds.put(documentIdToLock, lockId);
                    lockedDocumentMap.put(document, invoiceRow);
                } else {
                    notLocked.add(document.getWf_document_id());
                }
            }
            if(!notLocked.isEmpty()) {
                int[] notLockedArray=  ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                // If nothing could be locked, an error is shown and the method returns. If some
                // documents were locked, the user is asked; for example, with 3 selected and 1
                // locked elsewhere, the question offers to handle the other 2. Declining returns,
                // and the finally block still releases the locks that were taken.
                if(lockedDocuments.isEmpty()) {
                    InvoiceDocumentLockerUtil.createLockedErrorMessage(notLockedArray).showDialog();
                    return;
                }

                if(!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(notLockedArray)
                        + "\n\nØnsker du å behandle de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                    return;
                }
            }

            // In the grid case the map is replaced by the locked rows; in the map case only the
            // locked entries of the supplied map are passed on, so the dialog never sees
            // unlocked documents.
            if(component != null) {
                List<InvoiceRow> selectedObjects = new ArrayList<>(lockedDocuments);
                // Empty only when there was nothing to lock, for example an empty grid selection.
                if(selectedObjects.isEmpty()) {
                    return;
                }
                documents.clear();
                for(InvoiceRow row : selectedObjects) {
                    documents.put(row.documentRow, row);
                }
            }

            Map<wf_documentObject, InvoiceRow> dialogDocuments = component != null ? documents : lockedDocumentMap;

            // The preview is shown again afterwards only when this call reports that it hid it.
            boolean hidePreview = WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
            if (component != null) {
                component.setLastTimePreviewWasHidden(System.currentTimeMillis());
            }

            // The FakturaWeb dialog is used only when a company id is set (non-zero) and the
            // voucher approval module is enabled. An IOException from it is shown to the user, not
            // rethrown.
            if (FakturaWebOptions.getGarrevexWsCompanyId() != 0L && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                try {
                    FWAssignApprovalDialog assignApprovalDialog = new FWAssignApprovalDialog(dialogDocuments, workflow);
                    assignApprovalDialog.showDialog();
                } catch (IOException e2) {
                    MessageBox.createErrorMessageBox("Feil fra fakturaweb", e2.getMessage(), e2).showDialog();
                }
            } else {
                AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(dialogDocuments, workflow);
                assignApprovalDialog.showDialog();
            }

            if (hidePreview) {
                WorkflowDocumentPreviewDialog.getPreviewDialog().showPreview();
            }
        } finally {

            //Stop all lock maintainers
            for (ResourceLockerUtil.DefaultLockMaintainer lockMaintainer : lockMaintainers) {
                // All maintainers are stopped first, then the locks are released.
                lockMaintainer.setDocumentActive(false);
            }

            //Make sure each document is unlocked
            for (Integer documentId : lockIds.keySet()) {
                // Only documents whose claim returned a lock id are in lockIds, so only those
                // locks are released.
                InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(documentId), documentId);
            }
        }

    }

}
