/*
 * Swing action that moves a set of workflow documents to a target step after making every user of
 * their approval jobs passive. Pressing it opens a progress dialog whose task first claims a lock
 * on each document and asks the workflow controller for a move result without moving anything. If
 * any document could not be locked or any result carries an error or warning, a MoveResultDialog
 * lets the user choose which documents to move; otherwise all are moved directly. Before each move
 * setUsersPassive detaches the document from fakturaweb where needed and makes the job's users
 * passive, and a false result skips that document. All claimed locks are released at the end.
 */
package com.garrevex.workflow.flows.other.steps.approval.actions;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.fw.ApprovalErrorLogService;
import com.garrevex.workflow.ui.moveresultui.MoveResultDialog;
import com.garrevex.workflow.ui.moveresultui.MoveResultModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.xml.soap.SOAPException;

public class MoveDocumentsAndSetAllUsersPassiveAction extends AbstractAction {

    private final List<wf_documentObject> documents;
    private final wf_stepObject currentStep;
    private final Workflow workflow;
    private final wf_stepObject targetStep;

    public MoveDocumentsAndSetAllUsersPassiveAction(List<wf_documentObject> documents, wf_stepObject currentStep, Workflow workflow, wf_stepObject targetStep) {
        // The action label is built from the target step's name, so targetStep must be non-null
        // when the action is created.
        super("Flytt til " + targetStep.getNavn());
        this.documents = documents;
        this.currentStep = currentStep;
        this.workflow = workflow;
        this.targetStep = targetStep;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ZProgressDialog dlg = MessageBox.createProgressBar("Avbryter");
        dlg.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dlg.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dlg.addTask(new ProgressRunnable(new ProgressWorker[]{dlg}) {

            @Override
            public void run() {
                setProgressText("Avbryter attestasjonen");

                // Set when any document fails to lock or its move result has an error or warning;
                // it decides between the review dialog and moving everything directly.
                boolean errorOrWarnings = false;

                /* First let's run through the move action hooks without saving the documents.
                 * Then decide wether or not the operation shall proceed, and then do it all over again and commit
                 * the changes to the database.
                 */
                Map<Integer, String> lockIds = new HashMap();
                // Holds one move result per document, including the blocking results made for
                // documents that could not be locked; the review dialog is built from this map.
                Map<wf_documentObject, MoveResult> documentResults = new HashMap<wf_documentObject, MoveResult>();

                // Only maintainers of successfully claimed documents are kept here, alongside
                // lockIds keyed by document id, so the finally block releases exactly the locks
                // that were claimed.
                List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<ResourceLockerUtil.DefaultLockMaintainer>();

                try {
                    // create the lock maintainers
                    for (wf_documentObject document : documents) {
                        // The lost-lock callbacks are empty, so a lock lost during the run is not
                        // acted on inside this action.
                        ResourceLockerUtil.DefaultLockMaintainer maintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                            @Override
                            public void lockLostUnexpectedly() {
                            }

                            @Override
                            public void lockLostGracefully() {
                            }
                        };
                        String lockId;
                        try {
                            // A document that is no longer available is logged and treated like a
                            // failed claim with a null lock id, falling into the blocking branch
                            // below.
                            lockId = InvoiceDocumentLockerUtil.claimDocument(document, null, maintainer);
                        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                            lockId = null;
                            Logger.getLogger(MoveDocumentsAndSetAllUsersPassiveAction.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (lockId != null) {
                            lockIds.put(document.getWf_document_id(), lockId);
                            lockMaintainers.add(maintainer);
                            // Only evaluates the move; nothing is moved or saved at this point.
                            MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
                            documentResults.put(document, moveDocumentResult);

                            // Once set, errorOrWarnings stays true for every later document in the
                            // loop.
                            if (errorOrWarnings || MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult)) {
                                errorOrWarnings = true;
                            }
                        } else {
                            // Return a move result that can't be progressed
                            MoveResult moveResult = new MoveResult();
                            errorOrWarnings = true;
                            // Attaches the lock error text for this document id as a blocking
                            // message on the current step.
                            moveResult.addBlockingMoveMessage(currentStep, InvoiceDocumentLockerUtil.getLockErrorMessage(document.getWf_document_id()));
                            documentResults.put(document, moveResult);
                        }
                    }

                        // The dialog is built once, after the per-document loop, from the results
                        // gathered for all documents.
                        if (errorOrWarnings) {
                            MoveResultDialog moveResultDialog = new MoveResultDialog(documentResults, currentStep.getNavn(), targetStep.getNavn());
                            moveResultDialog.showDialogInCenter();
                            // Only exit value 1000 from the dialog leads to moving; any other exit
                            // moves nothing, and the return below skips the direct path either
                            // way.
                            if (moveResultDialog.getExitValue() == 1000) {
                                // move the documents that are allowed and not the ones disabled
                                MoveResultModel model = moveResultDialog.getModel();
                                for (wf_documentObject d : documents) {
                                    if (model.isMoveDocument(d)) {
                                        wf_att_jobObject job = InvoiceApprovalUtil.getApprovalJobForDocument(d.getWf_document_id());
                                        if (job != null) {
                                            // A document whose job cannot be detached or made
                                            // passive is skipped and stays in its step; documents
                                            // without an approval job are moved directly.
                                            if (!setUsersPassive(d, job, targetStep)) {
                                                continue;
                                            }
                                        }
                                        workflow.getController().moveDocument(d, targetStep);
                                    }
                                }
                            }
                            return;
                        }

                        // Reached only when no errors or warnings were seen; every document in the
                        // list has then been claimed.
                        for (wf_documentObject d : documents) {
                            wf_att_jobObject job = InvoiceApprovalUtil.getApprovalJobForDocument(d.getWf_document_id());
                            if (job != null) {
                                if (!setUsersPassive(d, job, targetStep)) {
                                    continue;
                                }
                            }
                            workflow.getController().moveDocument(d, targetStep);
                        }
                } finally {
                    // Runs on every exit, including the early return after the dialog and any
                    // exception, releasing each lock by its id and document id before marking the
                    // maintainers inactive.
                    for (int document : lockIds.keySet()) {
                        InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(document), document);
                    }
                    for (ResourceLockerUtil.DefaultLockMaintainer r : lockMaintainers) {
                        r.setDocumentActive(false);
                    }
                }
            }
        });
        dlg.showDialog();
    }

    /**
     * Returns true only when the document may be moved, meaning the fakturaweb cleanup, if needed,
     * and making all users passive both succeeded; every failure shows an error box and returns
     * false.
     */
    private boolean setUsersPassive(wf_documentObject document, wf_att_jobObject job, wf_stepObject targetStep) {
        // Fakturaweb cleanup applies only when the voucher approval module is enabled and the job
        // has been exported; otherwise only the passive step below runs.
        if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
            if (job.getExported()) {
                try {
                    InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
                    String fwid = document.getFakturaweb_id();

                    // Error log entries for the job are cleared before the remote delete, even if
                    // that delete then fails.
                    ApprovalErrorLogService.clearErrorsForJob(job.getWf_att_job_id());

                    try {
                        // A missing or empty fakturaweb id skips the remote delete; the id is
                        // parsed as a long, and a non-numeric value ends in the outer catch.
                        if (fwid != null && !fwid.isEmpty()) {
                            client.deleteInboundInvoice(Long.parseLong(fwid));
                            // sett fwid til null
                            document.setFakturaweb_id(null);
                            // Clearing and saving the id after the delete keeps the document from
                            // pointing at the removed inbound invoice.
                            EntityService.save(document);
                        }
                    } catch (SOAPException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Dokumentet " + job.getWf_document_id() + " kunne ikke modifiseres på fakturaweb: " + ex.getMessage(), ex).showDialog();
                        return false;
                    }
                } catch (Exception ex) {
                    // Any other failure, including connection setup, parsing and saving, is
                    // reported as a fakturaweb connection error.
                    MessageBox.createErrorMessageBox("Feil", "Feil i tilkobling mot fakturaweb: " + ex.getMessage(), ex).showDialog();

                    return false;
                }
            }
        }
        // Runs for every job, also when the fakturaweb cleanup was skipped; a false result blocks
        // the move of this document.
        if (!InvoiceApprovalUtil.setAllVoucherUsersPassive(job)) {
            MessageBox.createErrorMessageBox("Feil", "Dokumentet " + job.getWf_document_id() + " har brukere som ikke kan settes passive!").showDialog();
            return false;
        }
        return true;
    }
}
