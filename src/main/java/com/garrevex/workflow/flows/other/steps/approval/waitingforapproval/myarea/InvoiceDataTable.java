/*
 * Lists the user's pending approval rows for the other-documents workflow and runs the approval
 * dialog for the row that is opened. The constructor builds the table from the map values and
 * installs a default-open factory whose beforeRunnable calls showApprovalForDocument. That method
 * matches the row to a waiting job and checks the document's current step type. It then claims a
 * document lock, loads the user's approval model and opens a non-modal dialog. The dialog's
 * approve and reject buttons save the answer and move the document to the bookkeeping or rejected
 * system step. On close the lock is released, an answered row is removed, the next row may be
 * opened, and the provider's name is updated with the row count. The lazily created workflow and
 * the dialogOpen flag are state shared across calls.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.myarea;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.InvoiceRowEditorDialog;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;
import com.garrevex.workflow.ui.approval.NameProvider;
import com.garrevex.workflow.ui.approval.VoucherApprovalJobHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class InvoiceDataTable extends JPanel {

    /**
     * Created on the first approval attempt and reused for every later dialog and document move.
     */
    private Workflow workflow;
    /**
     * Guards against a second dialog; it is set after the non-modal dialog is shown and cleared in
     * its windowClosed handler.
     */
    private boolean dialogOpen = false;
    private final GarrevexTable<InvoiceRow> createTable;
    /**
     * Receives the flow name plus the current row count each time updateName runs.
     */
    private final NameProvider provider;
    private final wf_workflowObject flow;

    public InvoiceDataTable(wf_workflowObject flow, final Map<VoucherApprovalJobHolder, InvoiceRow> rows, NameProvider provider) {
        super(new BorderLayout());
        OtherStandardAbstractGridTableReciepe recipe = new OtherStandardAbstractGridTableReciepe("myAreaApprovalOther");

        // The list is cleared first so that only these five columns show, in this order.
        recipe.getVisibleColumnsInOrder().clear();
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("art", "foring", "source", "opprettetdato", "notat"));

        // The table works on a copy of the map values, while the map's keys are still consulted
        // later to find the waiting job for an opened row.
        List<InvoiceRow> voucherData = new ArrayList<InvoiceRow>(rows.values());
        this.createTable = GarrevexTableFactory.createTable(recipe, voucherData, new InvoiceRow());
        add(createTable.getView());
        // New rows are inserted at the top rather than the bottom.
        createTable.getRowManager().setInsertNewRowsAtBottom(false);

        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
            // This action is used only as a holder for the name and icon returned by getValue; its
            // own actionPerformed is empty.
            final Action template = new AbstractAction("Attester", GarrevexIcons.getIcon("images/16/document_view.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
                InvoiceRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    // The whole approval is started here on the calling thread; the method returns
                    // false, and getRunnableForRows supplies no runnable.
                    showApprovalForDocument(InvoiceDataTable.this.createTable, focusedRow, focusedRow.documentRow, rows.keySet());
                }
                return false;

            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {
            }
        });
        // provider and flow must be assigned before updateName, which reads both along with the
        // table.
        this.provider = provider;
        this.flow = flow;
        updateName();
    }

    private void showApprovalForDocument(final GarrevexTable<InvoiceRow> approvalTable, final InvoiceRow invoice, final wf_documentObject document, Set<VoucherApprovalJobHolder> waitingVoucherApprovalJobIdsForUser) {

        // Only one approval dialog may be open at a time; a second open attempt just shows an
        // error box.
        if (dialogOpen) {
            MessageBox.createErrorMessageBox("Attestering pågår", "Du kan kun attestere et dokument av gangen").showDialog();
            return;
        }
        if (workflow == null) {
            workflow = InvoiceApprovalUtil.createWorkflow("otherDocuments");
        }
        // Only job holders whose document id equals the opened row's document are handled.
        for (final VoucherApprovalJobHolder jobHolder : waitingVoucherApprovalJobIdsForUser) {
            if (jobHolder.getDocumentId() == document.getWf_document_id()) {
                DBService<wf_documentObject> dBService = new DBService<wf_documentObject>(wf_documentObject.class);
                // The document is reloaded from the database by the row's document id so that the
                // step check below sees its current step.
                wf_documentObject objectbyId = dBService.getObjectbyId(invoice.getWf_document_id());
                boolean stepCorrect = false;
                jData sql = new jData();
                try {
                    // The document qualifies only when its step's type id equals 50; otherwise no
                    // lock is claimed and the locked-document message is shown.
                    sql.query("select wf_type_id from wf_step where wf_step_id =" + objectbyId.getWf_step_id());
                    if (sql.gotoFirst()) {
                        stepCorrect = 50 == sql.getPropertyint("wf_type_id");
                    }

                } finally {
                    // The query object is closed even if the query or the read throws.
                    sql.close();
                }

                String nonFinalLockId = null;
                // Handed to claimDocument; it is switched inactive when the dialog closes.
                ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                    @Override
                    public void lockLostUnexpectedly() {
                        System.out.println("Lock lost!");
                    }

                    @Override
                    public void lockLostGracefully() {
                    }
                };

                if (stepCorrect) {

                    try {
                        // On DocumentNoLongerAvailableException the error is logged and the lock
                        // id stays null, which leads to the locked-document message.
                        nonFinalLockId = InvoiceDocumentLockerUtil.claimDocument(objectbyId, null, defaultLockMaintainer);
                    } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                        Logger.getLogger(InvoiceDataTable.class.getName()).log(Level.SEVERE, null, ex);
                        nonFinalLockId = null;
                    }
                }

                // A final copy is made so that the window listener can release the lock with it.
                final String lockId = nonFinalLockId;
                if (lockId != null) {
                    final UserApprovalModel approvalJobInputModelForUser = InvoiceApprovalUtil.getApprovalJobInputModelForUser(jobHolder.getDocumentId(), jobHolder.getUserId());
                    // A job that is already finalized is refused with a message before any dialog
                    // is built.
                    if (approvalJobInputModelForUser.getJob().getFinalized()) {
                        MessageBox.createErrorMessageBox("Ikke tilgjengelig", "Dokumentet er ikke lengre tilgjengelig for deg å attestere").showDialog();
                        return;
                    }

                    final InvoiceRowEditorDialog giveVoucherApprovalAnswerDialog = new InvoiceRowEditorDialog(workflow, document, invoice, approvalJobInputModelForUser);
                    // The exit value starts at 0, and only a completed approve or reject sets it
                    // to 1337, which windowClosed uses to tell an answered document from one that
                    // was merely closed.
                    giveVoucherApprovalAnswerDialog.setExitValue(0);

                    giveVoucherApprovalAnswerDialog.addAffirmativeButton(new AbstractOkAction("Godkjenn") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Cancelling the note box returns null and leaves the dialog open with
                            // nothing saved; an empty note is accepted.
                            String showTextInputBox = InputBox.showTextInputBox(giveVoucherApprovalAnswerDialog, "Notat", "", "");
                            if (showTextInputBox != null) {
                                approvalJobInputModelForUser.getUser_result().setResponse(true);
                                approvalJobInputModelForUser.getUser_result().setComment(showTextInputBox);

                                // The order is: save the dialog, reload the row, copy dimensions
                                // from the database, persist the invoice data, then move the
                                // document.
                                giveVoucherApprovalAnswerDialog.save();
                                InvoiceApprovalDbUtil.reloadRow(invoice);
                                InvoiceApprovalDbUtil.setDimensionsFromDbData(invoice);
                                InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoice);


                                InvoiceDataTable.this.workflow.getController().moveDocument(document, InvoiceDataTable.this.workflow.getWorkflowModel().getSystemStepForStepType(SystemStep.BOOKKEEPING.getStepType()));
                                giveVoucherApprovalAnswerDialog.setExitValue(1337);
                                giveVoucherApprovalAnswerDialog.dispose();
                            }
                        }
                    });


                    // Reject follows the same sequence as approve but records a false response and
                    // sends the document to the rejected system step.
                    giveVoucherApprovalAnswerDialog.addAffirmativeButton(new AbstractAction("Avvis", GarrevexIcons.getIcon("images/16/check_red.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String showTextInputBox = InputBox.showTextInputBox(giveVoucherApprovalAnswerDialog, "Notat", "", "");
                            if (showTextInputBox != null) {
                                approvalJobInputModelForUser.getUser_result().setComment(showTextInputBox);
                                approvalJobInputModelForUser.getUser_result().setResponse(false);

                                giveVoucherApprovalAnswerDialog.save();

                                InvoiceApprovalDbUtil.reloadRow(invoice);
                                InvoiceApprovalDbUtil.setDimensionsFromDbData(invoice);
                                InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoice);
                                InvoiceDataTable.this.workflow.getController().moveDocument(document, InvoiceDataTable.this.workflow.getWorkflowModel().getSystemStepForStepType(SystemStep.REJECTED.getStepType()));
                                giveVoucherApprovalAnswerDialog.setExitValue(1337);
                                giveVoucherApprovalAnswerDialog.dispose();
                            }
                        }
                    });

                    // The tick state is remembered under this key and defaults to ticked; it
                    // decides whether the next row opens automatically after an answer.
                    RememberingCheckBox checkBox = new RememberingCheckBox("ApprovalShowNext", true);
                    checkBox.setText("Åpne neste ved svar");
                    JPanel jPanel = new JPanel(new BorderLayout());
                    jPanel.setBackground(Color.WHITE);

                    jPanel.add(checkBox);

                    giveVoucherApprovalAnswerDialog.getFeatureButton().add(jPanel);
                    // Because the dialog is non-modal, showDialog returns at once, so cleanup and
                    // row removal happen in the window listener.
                    giveVoucherApprovalAnswerDialog.setModal(false);
                    giveVoucherApprovalAnswerDialog.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosed(WindowEvent e) {
                            // The handler acts only once the window is no longer showing.
                            if (!e.getWindow().isShowing()) {
                                dialogOpen = false;
                                if (lockId != null) {
                                    // The lock maintainer is marked inactive and the claimed lock
                                    // is released on every close, whether or not the document was
                                    // answered.
                                    defaultLockMaintainer.setDocumentActive(false);
                                    InvoiceDocumentLockerUtil.releaseDocument(lockId, jobHolder.getDocumentId());
                                }
                                // For an answered document the lead selection index is moved one
                                // past its value (for example from 3 to 4) before the row is
                                // removed, and if the box is ticked runDefaultOpen opens the
                                // focused row again.
                                if (1337 == (int) giveVoucherApprovalAnswerDialog.getExitValue()) {
                                    int leadSelectionIndex = createTable.getMainTable().getSelectionModel().getLeadSelectionIndex();
                                    createTable.getMainTable().getSelectionModel().setLeadSelectionIndex(leadSelectionIndex + 1);
                                    createTable.getRowManager().removeRow(invoice);
                                    if (checkBox.isSelected()) {
                                        createTable.getFunctionManager().runDefaultOpen();
                                    }
                                }
                                // The title count is refreshed on every close, answered or not.
                                updateName();
                            }
                        }
                    });
                    giveVoucherApprovalAnswerDialog.showDialog();
                    dialogOpen = true;
                } else {
                    // Reached when the step type did not match or the claim failed, and it names
                    // the job's document id.
                    InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{jobHolder.getDocumentId()}).showDialog();
                }

            }
        }

    }

    private void updateName() {
        // For example, a flow named X with four remaining rows is shown as X (4).
        provider.setName(flow.getName() + " (" + createTable.getRowManager().getAllRows().size() + ")");
    }
}
