/*
 * Swing action that moves a batch of documents to one target step inside a progress dialog. The
 * background task first locks every document and computes each move result. If any lock fails or
 * any result has an error or warning, a MoveResultDialog lets the user choose which documents to
 * move; otherwise all of them are moved. Before a move, a document with an approval job goes
 * through setUsersPassive, and a failure there skips that document. All locks taken are released
 * in a finally block.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.actions;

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
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ApprovalErrorLogService;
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

/**
 * Handling for multiflytten som også setter brukere passive
 *
 *
 */
public class MoveDocumentsAndSetAllUsersPassiveAction extends AbstractAction {

    private final List<wf_documentObject> documents;
    private final wf_stepObject currentStep;
    private final wf_stepObject targetStep;
    private final Workflow workflow;

    /**
     * The label is built from targetStep's name, so targetStep must be non-null at construction.
     */
    public MoveDocumentsAndSetAllUsersPassiveAction(List<wf_documentObject> documents, wf_stepObject currentStep, Workflow workflow, wf_stepObject targetStep) {
        super("Flytt til " + targetStep.getNavn());

        this.documents = documents;
        this.currentStep = currentStep;
        this.targetStep = targetStep;
        this.workflow = workflow;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog dialog = MessageBox.createProgressBar("Avbryter");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Avbryter attestasjonen");

                // The flag only ever goes from false to true; a single problem document sends the
                // whole batch through the result dialog.
                boolean errorOrWarnings = false;

                // Maps document id to lock token, and only successful claims go in, so the finally
                // block releases exactly the locks that were taken.
                Map<Integer, String> lockIds = new HashMap<>();

                Map<wf_documentObject, MoveResult> documentResults = new HashMap<>();

                List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();

                try {

                    for (wf_documentObject document : documents) {

                        // The callbacks are empty, so a lock lost during the run is not noticed
                        // and the move goes ahead.
                        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                            @Override
                            public void lockLostUnexpectedly() {
                            }

                            @Override
                            public void lockLostGracefully() {
                            }
                        };

                        String claimDocument;
                        try {
                            claimDocument = InvoiceDocumentLockerUtil.claimDocument(document, null, lockMaintainer);
                        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                            claimDocument = null;
                            Logger.getLogger(MoveDocumentsAndSetAllUsersPassiveAction.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (claimDocument != null) {
                            lockIds.put(document.getWf_document_id(), claimDocument);
                            lockMaintainers.add(lockMaintainer);

                            // Move results are computed for every claimed document before any
                            // document is moved.
                            MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
                            documentResults.put(document, moveDocumentResult);

                            if (errorOrWarnings || MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult)) {
                                errorOrWarnings = true;
                            }

                        } else {
                            // A failed lock becomes a blocking message on the current step, so the
                            // dialog shows why this document cannot go.
                            MoveResult moveResult = new MoveResult();
                            errorOrWarnings = true;
                            moveResult.addBlockingMoveMessage(currentStep, InvoiceDocumentLockerUtil.getLockErrorMessage(document.getWf_document_id()));
                            documentResults.put(document, moveResult);
                        }
                    }

                    // Example: with three documents and a warning on one, the dialog lists all
                    // three, and nothing moves until the user confirms.
                    if (errorOrWarnings) {
                        MoveResultDialog moveResultDialog = new MoveResultDialog(documentResults, currentStep.getNavn(), targetStep.getNavn());

                        moveResultDialog.showDialogInCenter();

                        // 1000: the user chose to move the documents
                        if ((int) moveResultDialog.getExitValue() == 1000) {
                            // With any other exit value nothing moves, but the locks are still
                            // released in finally.
                            MoveResultModel model = moveResultDialog.getModel();

                            // This loops over all documents, not only the claimed ones; the model
                            // decides which of them are moved.
                            for (wf_documentObject d : documents) {
                                if (model.isMoveDocument(d)) {

                                    wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(d.getWf_document_id());
                                    
                                    // No approval job means there are no approvers to deactivate,
                                    // so the document is moved directly.
                                    if (approvalJobForDocument != null) {
                                        boolean existingApprovalCleared = setUsersPassive(d, approvalJobForDocument, targetStep);
                                        // On failure an error box has already been shown; the
                                        // document stays in its current step and the loop goes on.
                                        if (!existingApprovalCleared) {
                                            continue;
                                        }
                                    }

                                    workflow.getController().moveDocument(d, targetStep);
                                }
                            }
                        }
                    } else {

                        // On this branch every claim succeeded, because a failed claim would have
                        // set the flag.
                        for (wf_documentObject d : documents) {

                            wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(d.getWf_document_id());
                            
                            if (approvalJobForDocument != null) {
                                boolean existingApprovalCleared = setUsersPassive(d, approvalJobForDocument, targetStep);
                                if (!existingApprovalCleared) {
                                    continue;
                                }
                            }

                            workflow.getController().moveDocument(d, targetStep);
                        }
                    }

                } finally {

                    // Runs even if a move throws, so no lock is left held after the task.
                    for (int documentId : lockIds.keySet()) {
                        InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(documentId), documentId);
                    }
                    for (ResourceLockerUtil.DefaultLockMaintainer r : lockMaintainers) {
                        r.setDocumentActive(false);
                    }
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Sletter eventuell faktura på fakturaweb for eksporterte jobber og setter
     * alle attestanter passive. Returnerer false dersom noe feilet.
     */
    private boolean setUsersPassive(wf_documentObject document, wf_att_jobObject approvalJobForDocument, wf_stepObject targetStep) {

        // The remote invoice is deleted only when the module is enabled and the job was exported;
        // otherwise the method goes straight to making users passive.
        if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()) && approvalJobForDocument.getExported()) {
            try {
                // A failure to connect falls through to the outer catch, which reports it as a
                // connection error and returns false.
                InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
                String fakturaweb_id = document.getFakturaweb_id();
                
                // The error log is cleared before the deletion is tried, so it stays cleared even
                // if the deletion then fails.
                ApprovalErrorLogService.clearErrorsForJob(approvalJobForDocument.getWf_att_job_id());

                // A null or empty id means there is no remote invoice to delete, and processing
                // goes on to the passive step.
                if (fakturaweb_id != null && !fakturaweb_id.isEmpty()) {
                    try {
                        // A non-numeric id throws NumberFormatException, which the outer catch
                        // reports as a connection error.
                        client.deleteInboundInvoice(Long.parseLong(fakturaweb_id));
                        // Clearing and saving the id keeps a later run from trying to delete the
                        // same remote invoice again.
                        document.setFakturaweb_id(null);
                        EntityService.save(document);
                    } catch (SOAPException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Dokumentet " + approvalJobForDocument.getWf_document_id() + " kunne ikke modifiseres på fakturaweb: " + ex.getMessage(), ex).showDialog();
                        return false;
                    }
                }
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Feil", "Feil i tilkobling mot fakturaweb: " + ex.getMessage(), ex).showDialog();
                return false;
            }

        }

        // This runs whether or not the remote deletion was needed; false here stops the caller
        // from moving the document.
        if (!InvoiceApprovalUtil.setAllVoucherUsersPassive(approvalJobForDocument)) {
            MessageBox.createErrorMessageBox("Feil", "Dokumentet " + approvalJobForDocument.getWf_document_id() + " har brukere som ikke kan settes passive!").showDialog();
            return false;
        }

        return true;
    }
}
