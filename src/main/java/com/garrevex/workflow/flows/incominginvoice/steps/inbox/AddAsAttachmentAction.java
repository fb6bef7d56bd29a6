/*
 * Lets the user copy the attachments of the selected inbox documents onto one other document in
 * the same grid. The action first claims a lock on every selected document. It then shows the
 * unselected rows in a single-selection table inside a modal dialog. Its OK button copies each
 * attachment of each selected document into the focused row's document on a progress task, then
 * offers to remove the source documents. The locks are held for the whole dialog and are released
 * in a finally block however the action ends.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.inbox;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.ui.InvoiceStandardAbstractGridTableReciepe;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Swing action that reads its selection from the grid it was built with; the same grid also
 * supplies the step, the workflow controller and the custom renderers used below.
 */
public class AddAsAttachmentAction extends AbstractAction {

    private final InvoiceStandardAbstractGrid stepUi;

    public AddAsAttachmentAction(InvoiceStandardAbstractGrid stepUi) {
        super("Legg til som vedlegg på annet dokument", GarrevexIcons.getIcon("images/16/mail_attachment.png"));
        this.stepUi = stepUi;
        putValue(Action.SHORT_DESCRIPTION, "Legg til som vedlegg på annet dokument");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = stepUi.getTable().getFunctionManager().getSelectionData();

        // Runs only with at least one selected row and at least one unselected row left to receive
        // the attachments; e.g. 5 rows with 2 selected gives 3 candidate targets, while selecting
        // all 5 does nothing.
        if (!selectionData.getSelectedObjects().isEmpty() && selectionData.getSelectedObjects().size() < selectionData.getAllRows().size()) {
            List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
            Map<Integer, String> lockIds = new HashMap<>();
            // Starts as every row, and each successfully locked selected row is removed, so after
            // a full locking pass it holds exactly the unselected rows offered as targets.
            List<InvoiceRow> rowsNotInSelection = new ArrayList<>(selectionData.getAllRows());
            try {
                // Stays 0 while every claim succeeds; otherwise it holds the id of the first
                // document whose lock could not be claimed.
                int lockBreakid = 0;
                for (InvoiceRow i : selectionData.getSelectedObjects()) {
                    // One maintainer per selected row, kept in lockMaintainers so the finally
                    // block can deactivate it even when its claim fails.
                    final ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                        @Override
                        public void lockLostUnexpectedly() {
                            // Losing a lock only prints to standard error; the running action is
                            // not stopped.
                            System.err.println("mista lock!");
                        }

                        @Override
                        public void lockLostGracefully() {

                        }
                    };
                    lockMaintainers.add(lockMaintainer);
                    wf_documentObject documentForRow = i.documentRow;
                    String lockId = null;
                    try {
                        // A DocumentNoLongerAvailableException is logged and treated like a
                        // refused claim, that is, a null lock id.
                        lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                    } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                        lockId = null;
                    }
                    // Locking stops at the first failure; documents locked before it stay in
                    // lockIds and are released by the finally block.
                    if (lockId == null) {
                        lockBreakid = i.getWf_document_id();
                        break;
                    } else {
                        lockIds.put(i.getWf_document_id(), lockId);
                        rowsNotInSelection.remove(i);
                    }
                }
                if (lockBreakid == 0) {
                    final StandardDialog standardDialog = new StandardDialog(stepUi.getTable().getMainTable(), "Velg dokument", "Merk et dokument du ønsker å legge vedleggene til", GarrevexIcons.getIcon("images/32/question.png"), true);
                    // The target table gets its own key built from the step key;
                    // rowsNotInSelection cannot be empty here because the size check left at least
                    // one row unselected.
                    final GarrevexTable<InvoiceRow> createTable = GarrevexTableFactory.createTable(new InvoiceStandardAbstractGridTableReciepe("other_" + stepUi.getStep().getDbkey()), rowsNotInSelection, rowsNotInSelection.get(0));
                    // Single selection, so exactly one target document can be chosen.
                    createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    createTable.getMainTable().setTableStyleProvider(new InboxTableStyleProvider(createTable));
                    // Custom renderers are re-applied on every model change of the target table.
                    createTable.getMainTable().getModel().addTableModelListener(new TableModelListener() {

                        @Override
                        public void tableChanged(TableModelEvent e) {
                            stepUi.setCustomRenderers(createTable);
                        }
                    });
                    standardDialog.setView(createTable.getView());
                    standardDialog.setPreferredSize(new Dimension(800, 600));

                    standardDialog.addAffirmativeButton(new AbstractOkAction() {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            GarrevexTableFunctionManagerSelectionData<InvoiceRow> selection = createTable.getFunctionManager().getSelectionData();
                            // The focused row, not the selected rows, decides the target document;
                            // without a focused row only an error message is shown.
                            final InvoiceRow focusedRow = selection.getFocusedRow();

                            if (focusedRow != null) {
                                final ZProgressDialog createProgressBar = MessageBox.createProgressBar(standardDialog, "Legger til vedlegg");
                                // One-element array so the anonymous progress task can set a flag
                                // that is read after the progress dialog returns.
                                final boolean[] copyFailed = {false};
                                createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
                                    @Override
                                    public void run() {
                                        for (InvoiceRow r : selectionData.getSelectedObjects()) {
                                            setProgressText("Legger til vedlegg fra " + r.getWf_document_id());
                                            // Every attachment of each selected document is copied
                                            // by reading its binary content and adding it under
                                            // the same node name to the target document.
                                            List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(r.getWf_document_id());
                                            for (AttachmentObject f : attachmentsForDocument) {
                                                try {
                                                    AttachmentObject addAttachment = stepUi.getWorkflow().getController().addAttachment(focusedRow.documentRow, f.getNode().getName(), CmsDbTools.getBinaryFromDocument(f.getNode()), false);

                                                    // The OCR schedule on the newly added node is
                                                    // removed.
                                                    OCRScheduler.removeScheduleOnNode(addAttachment.getNode().getNode_id());
                                                } catch (DataFormatException ex) {
                                                    ex.printStackTrace();
                                                    copyFailed[0] = true;
                                                }
                                            }
                                        }
                                    }
                                });

                                // The progress dialog is modal, so the deletion question below is
                                // asked once the copy task has finished, while the documents are
                                // still locked.
                                createProgressBar.showDialog();

                                standardDialog.dispose();
                                // After any failed copy the originals are kept and only an error
                                // is shown; otherwise the user is asked whether to remove them
                                // from the workflow step.
                                if (copyFailed[0]) {
                                    MessageBox.createErrorMessageBox("Vedlegg", "Noen vedlegg kunne ikke legges til. De originale dokumentene er ikke slettet.").showDialog();
                                } else if (QuestionDialogHelper.showQuestionMessageBox("Slett fra arbeidsflyten", "Ønsker du å slette de orginale dokumentene fra arbeidsflyten?")) {
                                    for (InvoiceRow i : selectionData.getSelectedObjects()) {
                                        stepUi.getWorkflow().getController().removeDocument(i.documentRow, stepUi.getStep(), true);
                                    }
                                }
                            } else {
                                MessageBox.createErrorMessageBox("Velg rad", "Du må velge et dokument som skal få vedlegg!").showDialog();
                            }
                        }
                    });

                    standardDialog.addDefaultAbortButton();
                    standardDialog.showDialogInCenter();
                } else {
                    MessageBox.createErrorMessageBox("Låste dokumenter", "Kunne ikke låse dokument " + lockBreakid).showDialog();
                }
            } finally {
                // Maintainers are deactivated before the locks are released, including the
                // maintainer created for a failed claim.
                for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                    lockers.setDocumentActive(false);
                }
                for (Integer i : lockIds.keySet()) {
                    InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                }
            }

        }
    }
}
