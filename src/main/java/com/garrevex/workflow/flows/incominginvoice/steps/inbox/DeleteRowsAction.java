/*
 * Deletes the selected grid documents from the current workflow step after a confirmation. A
 * progress task first tries to lock every selected document and reports the ones it could not
 * lock. If some were locked, it asks whether to continue with those. Each locked document is then
 * removed through the workflow controller. When FakturaWeb sync is configured and the document
 * carries a remote id, the remote inbound invoice is deleted first, and a failed remote deletion
 * stops the run before the local removal. All claimed locks are released in a finally block, also
 * when the task returns early.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

public class DeleteRowsAction extends AbstractAction {

    private static final String TITLE = "Slett";
    private static final String TOOLTIP = "Slett";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    /**
     * The Delete key with no modifiers triggers the action.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0);
    /**
     * VK_UNDEFINED means no mnemonic, so the constructor does not register one.
     */
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private final InvoiceStandardAbstractGrid component;

    /**
     * Each preset value is stored only when set; with showText false the name is cleared
     * afterwards, so the action shows just its icon and tooltip.
     */
    public DeleteRowsAction(InvoiceStandardAbstractGrid component, boolean showText) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (MNEMONIC != KeyEvent.VK_UNDEFINED) {
            putValue(MNEMONIC_KEY, MNEMONIC);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.component = component;
        if (!showText) {
            putValue(NAME, "");
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is copied into a new list, which both the confirmation and the background
        // task use.
        final List<InvoiceRow> selectedObjects = new ArrayList<>(component.getSelectedObjects());
        if (!selectedObjects.isEmpty()) {
            final WorkflowController controller = component.getWorkflow().getController();
            // The question adds the plural suffix only for more than one document.
            if (QuestionDialogHelper.showQuestionMessageBox("Slett", "Ønsker du å slette " + selectedObjects.size() + " dokument" + (selectedObjects.size() > 1 ? "er" : ""))) {
                final ZProgressDialog createProgressBar = MessageBox.createProgressBar("Sletter valgte dokumenter");
                createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
                    @Override
                    public void run() {
                        List<InvoiceRow> lockedDocuments = new ArrayList<>();
                        Map<Integer, String> lockIds = new HashMap<Integer, String>();
                        List<Integer> notLocked = new ArrayList<>();
                        List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
                        try {
                            setProgressText("Kontrollerer rettigheter");
                            // Every selected document is tried, with no stop at the first failure;
                            // locked rows and their lock ids are collected, and refused or no
                            // longer available documents go to notLocked.
                            for (InvoiceRow i : selectedObjects) {
                                final ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                                    @Override
                                    public void lockLostUnexpectedly() {
                                        System.err.println("mista lock!");
                                    }

                                    @Override
                                    public void lockLostGracefully() {

                                    }
                                };
                                lockMaintainers.add(lockMaintainer);
                                int documentIdToLock = i.getWf_document_id();
                                wf_documentObject documentForRow = i.documentRow;
                                String lockId = null;
                                try {
                                    lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                                } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                                    Logger.getLogger(DeleteRowsAction.class.getName()).log(Level.SEVERE, null, ex);
                                    lockId = null;
                                }

                                if (lockId != null) {
                                    lockedDocuments.add(i);
                                    lockIds.put(documentIdToLock, lockId);
                                } else {
                                    notLocked.add(i.getWf_document_id());
                                }
                            }
                            // With nothing locked only the lock error is shown; with some locked
                            // the user chooses whether to continue with those, and returning from
                            // inside the try still runs the finally block.
                            if (!notLocked.isEmpty()) {
                                int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                                if (lockedDocuments.isEmpty()) {
                                    InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
                                    return;
                                } else {
                                    if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\nØnsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                                        return;
                                    }
                                }
                            }
                            // The bar becomes determinate only for more than three locked
                            // documents, with its maximum set to the number of selected documents;
                            // e.g. 5 selected of which 4 are locked gives maximum 5 and values 0
                            // to 3.
                            if (lockedDocuments.size() > 3) {
                                createProgressBar.setMaximumProgress(selectedObjects.size());
                                createProgressBar.setIndeterminate(false);
                            }
                            int i = 0;
                            for (InvoiceRow r : lockedDocuments) {
                                setValue(i++);
                                setProgressText("Sletter dokument: " + r.getWf_document_id());
                                wf_documentObject o = r.documentRow;

                                //if fakturaweb sync is on, try to delete remote first. if fails, don't delete localy
                                if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && o.getFakturaweb_id() != null) {
                                    // The remote id must be non-empty and parse to a positive
                                    // long; an id that does not parse is caught and ignored, so
                                    // the document is still removed locally.
                                    if (!o.getFakturaweb_id().isEmpty()) {
                                        try {
                                            final long parseLong = Long.parseLong(o.getFakturaweb_id());
                                            if (parseLong > 0) {
                                                InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                                                // A false result shows a message and ends the task;
                                                // documents already removed earlier in this run stay
                                                // deleted and the rest are not touched.
                                                if (inv.deleteInboundInvoice(parseLong) == false) {
                                                    MessageBox.showMessageBox("Feil", "Kunne ikke slette dokumentet fra fakturaweb, kan ikke fortsette!");
                                                    return;
                                                }
                                            }
                                        } catch (NumberFormatException ex) {
                                        } catch (Exception ex) {
                                            // Any other exception from the remote call is shown
                                            // with its message and also ends the task.
                                            MessageBox.createErrorMessageBox("Feil", "Kunne ikke slette dokuemntet fra fakturaweb grunnet feil: " + ex.getMessage(), ex).showDialog();
                                            return;
                                        }
                                    }
                                }
                                try {
                                    controller.removeDocument(o, component.getStep(), true);
                                } catch (Exception e) {
                                    // When a local removal fails, all locks are released at once
                                    // and the error is added to the progress dialog; the loop then
                                    // goes on with the next document.
                                    for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                                        lockers.setDocumentActive(false);
                                    }
                                    for (Integer is : lockIds.keySet()) {
                                        InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(is), is);
                                    }
                                    createProgressBar.addErrorMessage("Klarte ikke å slette. Oppnår ikke kontakt med tjeneste.example", e);
                                }
                            }

                        } finally {
                            // Deactivating every maintainer before releasing each lock id covers
                            // both normal completion and each early return.
                            for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                                lockers.setDocumentActive(false);
                            }
                            for (Integer i : lockIds.keySet()) {
                                InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                            }
                        }
                    }
                });
                createProgressBar.showDialog();
            }
        }
    }
}
