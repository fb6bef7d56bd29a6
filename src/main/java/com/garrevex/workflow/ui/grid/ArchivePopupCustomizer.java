/*
 * Adds an "Arkiv" submenu to an invoice grid's popup menu, holding four export actions built with
 * different flag combinations and two inline actions that share a locking pattern. Each inline
 * action claims a lock on every selected row's document, reports the rows it could not lock and
 * asks whether to go on with the rest, works on the locked documents, and then in a finally block
 * deactivates every lock maintainer and releases every claimed lock. The first opens an
 * ArchiveToEb dialog for each locked document, passing the last confirmed values on to the next
 * dialog. The second copies every attachment node to a fixed CMS path and removes the document
 * from the workflow step.
 */
package com.garrevex.workflow.ui.grid;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ArrayUtils;

public class ArchivePopupCustomizer implements GarrevexTableMenuCustomizer<InvoiceRow> {

    /**
     * The grid these actions work on; it supplies the workflow controller and the current step,
     * and ArchiveToEb receives it as its owner.
     */
    private final InvoiceStandardAbstractGrid ui;

    public ArchivePopupCustomizer(InvoiceStandardAbstractGrid ui) {
        this.ui = ui;
    }

    @Override
    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
        JMenu jMenu = new JMenu("Arkiv");
        menu.add(jMenu);
        jMenu.add(new ExportAttachmentsToDeprecatedArchiveAction(ui, true));
        jMenu.add(new ExportAttachmentsToDeprecatedArchiveAction(ui, false));
        jMenu.add(new ExportAttachmentsToDeprecatedApprovedArchiveAction(true, ui, true));
        jMenu.add(new ExportAttachmentsToDeprecatedApprovedArchiveAction(true, ui, false));
        // The separator goes on the outer popup menu, not on the Arkiv submenu.
        JideSwingUtilities.addSeparatorIfNecessary(menu);
        jMenu.add(new AbstractAction("Arkiver mot eksisterende bilag", GarrevexIcons.getIcon("images/16/transform.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<InvoiceRow> selectedObjects = new ArrayList<>(selectionData.getSelectedObjects());
                if (!selectedObjects.isEmpty()) {
                    // lockedDocuments holds the rows whose claim succeeded, lockIds maps document
                    // id to lock id for release, notLocked collects the ids that failed, and
                    // lockMaintainers keeps every maintainer created, whether or not its claim
                    // succeeded, so the finally block can deactivate them all.
                    List<InvoiceRow> lockedDocuments = new ArrayList<>();
                    Map<Integer, String> lockIds = new HashMap<>();
                    List<Integer> notLocked = new ArrayList<>();
                    List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
                    try {
                        for (InvoiceRow i : selectedObjects) {
                            // One maintainer is made for each row; losing the lock unexpectedly
                            // only prints to stderr and does not stop the loop.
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
                            int documentIdToLock = i.getWf_document_id();
                            wf_documentObject documentForRow = i.documentRow;
                            String lockId = null;
                            try {
                                // A null lock id, or a DocumentNoLongerAvailableException (logged
                                // here, leaving lockId null), puts the row in notLocked.
                                lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                                Logger.getLogger(DeleteRowsAction.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            if (lockId != null) {
                                lockedDocuments.add(i);
                                // Keyed by document id, so if two selected rows share a document
                                // id, only the later lock id stays in this map.
                                lockIds.put(documentIdToLock, lockId);
                            } else {
                                notLocked.add(i.getWf_document_id());
                            }
                        }
                        // Example: three rows are selected and only document 17 fails to lock; the
                        // user sees a message naming 17 and is asked about the other 2. If every
                        // claim fails, only the error dialog is shown. Either return still runs
                        // the finally block.
                        if (!notLocked.isEmpty()) {
                            int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                            if (lockedDocuments.isEmpty()) {
                                InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
                                return;
                            } else {
                                if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\n"
                                        + "Ønsker du å behandle de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                                    return;
                                }
                            }
                        }
                        // Date.getYear counts from 1900, so adding 1900 gives the calendar year;
                        // periode and bilagsnr start at 0, which the dialog treats as no filter.
                        int[] values = new int[]{new Date().getYear() + 1900, 0, 0};
                        for (InvoiceRow o : lockedDocuments) {
                            wf_documentObject documentForRow = o.documentRow;
                            // The dialog returns its three field values on OK and null otherwise,
                            // so a cancelled dialog keeps the previous triple. Example: confirming
                            // year Y, periode 3, bilagsnr 150 makes the next document's dialog
                            // open with Y, 3, 150.
                            int[] showDialogInCenter = new ArchiveToEb(ui, documentForRow, values[0], values[1], values[2]).showDialogInCenter();
                            if (showDialogInCenter != null) {
                                values = showDialogInCenter;
                            }
                        }
                    } finally {
                        // Runs on every exit, including the early returns; the maintainers are
                        // deactivated before the locks are released.
                        for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                            lockers.setDocumentActive(false);
                        }
                        for (Integer i : lockIds.keySet()) {
                            InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                        }
                    }
                }
            }
        });
        jMenu.add(new AbstractAction("Arkiver", GarrevexIcons.getIcon("images/16/paragraph.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The confirmation comes before the selection is read, so declining skips locking
                // entirely.
                if (!QuestionDialogHelper.showQuestionMessageBox("Arkiver", "Ved arkivering vil disse dokumentene ikke kunne føres som inngående bilag, ønsker du å fortsette?")) {
                    return;
                }
                List<InvoiceRow> selectedObjects = new ArrayList<>(selectionData.getSelectedObjects());
                if (!selectedObjects.isEmpty()) {
                    List<InvoiceRow> lockedDocuments = new ArrayList<>();
                    Map<Integer, String> lockIds = new HashMap<>();

                    List<Integer> notLocked = new ArrayList<>();
                    List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
                    try {
                        for (InvoiceRow i : selectedObjects) {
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
                            int documentIdToLock = i.getWf_document_id();
                            wf_documentObject documentForRow = i.documentRow;
                            String lockId = null;
                            try {
                                lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                                Logger.getLogger(DeleteRowsAction.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            if (lockId != null) {
                                lockedDocuments.add(i);
                                lockIds.put(documentIdToLock, lockId);
                            } else {
                                notLocked.add(i.getWf_document_id());
                            }
                        }
                        if (!notLocked.isEmpty()) {
                            int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
                            if (lockedDocuments.isEmpty()) {
                                InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
                                return;
                            } else {
                                if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\n"
                                        + "Ønsker du å behandle de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
                                    return;
                                }
                            }
                        }
                        int[] values = new int[]{new Date().getYear() + 1900, 0, 0};
                        for (InvoiceRow o : lockedDocuments) {
                            wf_documentObject documentForRow = o.documentRow;
                            WorkflowController controller = ui.getWorkflow().getController();
                            List<AttachmentObject> attachmentsForDocument = controller.getAttachmentsForDocument(documentForRow);
                            for (AttachmentObject a : attachmentsForDocument) {
                                // The copy takes the original node's bean properties; dbkey and
                                // node_id are cleared so it keeps none of the original's identity
                                // before it is saved.
                                rep_nodeObject copy = new rep_nodeObject();
                                try {
                                    PropertyUtils.copyProperties(copy, a.getNode());
                                    copy.setDbkey(null);
                                    copy.setNode_id(null);
                                    // The content is read from the original node, not from the
                                    // copy.
                                    byte[] content = CmsDbTools.getBinaryFromDocument(a.getNode());
                                    copy.setParentpath("/garrevexRoot/garrevexClient/garrevexDocuments");
                                    // Example: a node named a.pdf becomes
                                    // /garrevexRoot/garrevexClient/garrevexDocuments/a.pdf.
                                    copy.setPath(copy.getParentpath() + "/" + copy.getName());
                                    CmsUtil.saveCmsNode(copy, content);
                                } catch (Exception ex) {
                                    // Any failure aborts the whole loop. Documents already handled
                                    // stay removed, and the finally block still releases every
                                    // claimed lock.
                                    throw new RuntimeException("Uhåndterlig feil oppstod", ex);
                                }
                            }
                            // The document is removed only after all of its attachments have been
                            // copied.
                            ui.getWorkflow().getController().removeDocument(documentForRow, ui.getStep(), true);
                        }
                    } finally {
                        for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                            lockers.setDocumentActive(false);
                        }
                        for (Integer i : lockIds.keySet()) {
                            InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                        }
                    }
                }
            }
        });
    }

}
