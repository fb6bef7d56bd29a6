/*
 * Adds self-approval entries to an invoice table's popup menu and carries out the approval: each
 * selected document is approved as the current user, moved to a target step and optionally booked,
 * and any voucher numbers are reported. populatePopupMenu adds a direct action for the last step
 * of type 100, plus a submenu with one action for each such step. Each action runs move() through
 * a progress dialog. move first claims a lock on every selected document and asks what to do with
 * those it could not lock. It then checks the planned moves for errors or warnings, approves and
 * moves the documents, and releases every lock in a finally block. Only after that does it post
 * diary lines and show the results.
 */
package com.garrevex.workflow.flows.other.steps.uicustomizers;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;
import com.garrevex.workflow.ui.moveresultui.MoveResultDialog;
import com.garrevex.workflow.ui.moveresultui.MoveResultModel;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;

public class ApproveDocumentPopupCustomizer implements GarrevexTableMenuCustomizer<InvoiceRow> {

    private final InvoiceStandardAbstractGrid grid;

    public ApproveDocumentPopupCustomizer(InvoiceStandardAbstractGrid grid) {
        super();
        this.grid = grid;
    }

    @Override
    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
        List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
        // An empty selection adds nothing at all, not even the separator.
        if (!selectedObjects.isEmpty()) {
            List<wf_stepObject> stepsInStepType = grid.getWorkflow().getWorkflowModel().getStepsInStepType(100);

            JideSwingUtilities.addSeparatorIfNecessary(menu);

            // The direct action always targets the last step of type 100 in model order; if there
            // is no such step, the direct action is left out.
            if (!stepsInStepType.isEmpty()) {
                menu.add(new ApproveYourselfAction(grid, stepsInStepType.get(stepsInStepType.size() - 1)));
            }

            JMenu jMenu = new JMenu("Attester selv");
            jMenu.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
            for (wf_stepObject s : stepsInStepType) {
                // Each submenu entry passes updateDiary false, and both bookKeep overloads return
                // an empty list, so these entries approve and move documents but never collect
                // diary lines or voucher numbers.
                jMenu.add(new ApproveAndMoveDocument(grid, s, false) {

                    @Override
                    public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step) {
                        // Delegates to the four-argument form with validate set to true.
                        return bookKeep(d, model, step, true);
                    }

                    @Override
                    public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate) {
                        return Collections.EMPTY_LIST;
                    }
                });
            }
            menu.add(jMenu);
        }
    }

    /**
     * Base action for approving and moving the grid's selected documents. Subclasses supply
     * bookKeep: move calls the three-argument form when no move produced errors or warnings. After
     * the user has confirmed through the result dialog, it calls the four-argument form with
     * validate false.
     */
    public abstract static class ApproveAndMoveDocument extends AbstractSimpleProgressAction {

        final Workflow workflow;
        final wf_stepObject currentStep;
        final wf_stepObject targetStep;
        final InvoiceStandardAbstractGrid grid;
        /**
         * Decides whether the diary lines collected from bookKeep are posted after all documents
         * have been moved and unlocked.
         */
        private final boolean updateDiary;

        public ApproveAndMoveDocument(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep, boolean updateDiary) {
            // The label is built from the target step name; ApproveYourselfAction later replaces
            // it with its own name.
            super("Flytt til " + targetStep.getNavn());
            this.grid = grid;
            this.workflow = grid.getWorkflow();
            // The source step is captured from the grid when the action is constructed, not when
            // it runs.
            this.currentStep = grid.getStep();
            this.targetStep = targetStep;
            this.updateDiary = updateDiary;
        }

        public abstract List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step);

        public abstract List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate);

        @Override
        public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
            // The work runs inside a ProgressRunnable bound to the given dialog, with progress
            // text set before move starts.
            return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    setProgressText("Flytter dokumenter");
                    move();
                }
            };
        }

        public void move() {
            List<wf_documentObject> documents = new ArrayList<>();
            // The selection is read from the grid again when the action runs, not taken from the
            // menu's selection data.
            for (InvoiceRow r : grid.getSelectedObjects()) {
                documents.add(r.documentRow);
            }
            // Working state for one run: documents that were locked, lock ids keyed by document
            // id, ids that could not be locked, one lock maintainer per document tried, and the
            // voucher numbers and diary lines collected from booking.
            List<wf_documentObject> lockedDocuments = new ArrayList<>();
            Map<Integer, String> lockIds = new HashMap<>();
            List<Integer> notLocked = new ArrayList<>();
            List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();
            List<Integer> voucherIds = new ArrayList<>();
            List<dagbokObject> allDiaries = new ArrayList<>();
            try {
                for (wf_documentObject i : documents) {

                    String lockId;
                    // A maintainer is created and stored before the claim is attempted, so the
                    // finally block deactivates it even when the claim fails.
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
                    try {
                        // A DocumentNoLongerAvailableException is logged and counted as not
                        // locked. Any other exception leaves move, and the finally block still
                        // releases the locks already claimed.
                        lockId = InvoiceDocumentLockerUtil.claimDocument(i, null, lockMaintainer);
                    } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                        Logger.getLogger(ApproveDocumentPopupCustomizer.class.getName()).log(Level.SEVERE, null, ex);
                        lockId = null;
                    }
                    if (lockId != null) {
                        lockedDocuments.add(i);
                        lockIds.put(i.getWf_document_id(), lockId);
                    } else {
                        notLocked.add(i.getWf_document_id());
                    }
                }

                // Example: with 5 documents selected and 2 unlockable, the user is asked whether
                // to move the other 3; declining returns. With 0 locked, an error dialog is shown
                // and move returns. Both returns happen inside try, so the locks are still
                // released.
                if (!notLocked.isEmpty()) {
                    int[] documentIds = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));

                    if (lockedDocuments.isEmpty()) {
                        InvoiceDocumentLockerUtil.createLockedErrorMessage(documentIds).showDialog();
                        return;
                    } else {

                        boolean q = QuestionDialogHelper
                                .showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(documentIds) + "\n\n"
                                        + "Ønsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?");
                        if (!q) {
                            return;
                        }
                    }
                }

                // Set once any computed result has an error or a warning. The remaining results
                // are still computed and stored for the dialog.
                boolean errorOrWarnings = false;
                Map<wf_documentObject, MoveResult> documentResults = new HashMap<>();
                for (wf_documentObject document : lockedDocuments) {
                    // When the target is the current step, no move result is computed, the flag
                    // stays false, and the direct path below handles the documents.
                    if (targetStep.getWf_step_id() != currentStep.getWf_step_id()) {
                        MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
                        documentResults.put(document, moveDocumentResult);
                        if (!errorOrWarnings && (MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult))) {
                            errorOrWarnings = true;
                        }
                    }
                }

                // With errors or warnings, the dialog shows every result. Only exit value 1000
                // continues; any other value moves nothing, though the locks are still released.
                if (errorOrWarnings) {
                    MoveResultDialog moveResultDialog = new MoveResultDialog(documentResults, currentStep.getNavn(), targetStep.getNavn());

                    moveResultDialog.showDialogInCenter();
                    if (moveResultDialog.getExitValue() == 1000) {
                        MoveResultModel model = moveResultDialog.getModel();

                        for (wf_documentObject d : lockedDocuments) {
                            // The dialog model decides document by document which of the locked
                            // documents may still move.
                            if (model.isMoveDocument(d)) {

                                // The approval is built for the current user's seller id, marked
                                // as accepted with a fixed comment, and then saved without flow
                                // movement. The move is made explicitly afterwards, and booking
                                // happens last.
                                UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(d.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
                                approvalJobInputModelForAdminUser.getUser_result().setResponse(true);
                                approvalJobInputModelForAdminUser.getUser_result().setComment("Manuelt godkjent fra dokumentflyt");

                                if (allowMove(d, approvalJobInputModelForAdminUser)) {

                                    InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
                                    workflow.getController().moveDocument(d, targetStep);

                                    // Validation is turned off here because the user has already
                                    // reviewed the warnings in the dialog.
                                    List<dagbokObject> bookKeep = bookKeep(d, approvalJobInputModelForAdminUser, targetStep, false);
                                    if (!bookKeep.isEmpty()) {
                                        // Only the first diary line's voucher number is recorded
                                        // for each document, while all of its lines are kept for
                                        // the diary update.
                                        voucherIds.add(bookKeep.get(0).getBilagsnr());
                                        allDiaries.addAll(bookKeep);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Direct path, used when no result had errors or warnings: every locked
                    // document is approved, moved and booked with the three-argument bookKeep.
                    for (wf_documentObject d : lockedDocuments) {
                        UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(d.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
                        approvalJobInputModelForAdminUser.getUser_result().setResponse(true);
                        approvalJobInputModelForAdminUser.getUser_result().setComment("Manuelt godkjent fra dokumentflyt");
                        if (allowMove(d, approvalJobInputModelForAdminUser)) {
                            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
                            workflow.getController().moveDocument(d, targetStep);
                            List<dagbokObject> bookKeep = bookKeep(d, approvalJobInputModelForAdminUser, targetStep);
                            if (!bookKeep.isEmpty()) {
                                voucherIds.add(bookKeep.get(0).getBilagsnr());
                                allDiaries.addAll(bookKeep);
                            }
                        }
                    }
                }
            } finally {
                // Maintainers are deactivated first, then each claimed lock is released by its
                // lock id and document id. This runs on early returns and on exceptions too.
                for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
                    lockers.setDocumentActive(false);
                }
                for (Integer i : lockIds.keySet()) {
                    InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                }
            }
            // Diary lines are posted only after all locks are released, and only when updateDiary
            // is set and something was booked. A failure is shown in an error box and not
            // rethrown.
            if (!allDiaries.isEmpty() && updateDiary) {

                DagbokOppdatering d = new DagbokOppdatering();
                try {
                    d.runSilent(allDiaries, Workbench.getUser().getSelgerid(), true, "WF_AUTOBOOKKEEP", 0, 0);
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under oppdatering av dagbok!\n\n" + ex.getMessage(), ex).showDialog();
                }

            }

            if (!voucherIds.isEmpty()) {
                // Example: voucher numbers [101, 102] become "[101, 102]", and the brackets are
                // cut off to give "101, 102". That text is split by LineBreakUtil with width 100,
                // and each piece is followed by a newline.
                String toString1 = Arrays.toString(voucherIds.toArray());
                toString1 = toString1.substring(1, toString1.length() - 1);
                List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(toString1, 100);
                StringBuilder builder = new StringBuilder();
                for (String s : breakTextIntoLines) {
                    builder.append(s).append("\n");
                }
                MessageBox.createMessageBox("Bokførte " + voucherIds.size() + " dokumenter", "Bilag er opprettet med følgende bilagsnr: " + builder).showDialog();
            }

            // Focus and preview are restored later on the event thread. This is reached only when
            // move did not return early or throw.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    grid.getTable().getMainTable().requestFocusInWindow();
                    grid.previewSelectedDocument();
                }
            });
        }

        /**
         * Per-document hook that is called after the approval model is built but before anything
         * is saved; returning false skips that document. The default lets every document through.
         */
        protected boolean allowMove(wf_documentObject d, UserApprovalModel approvalJobInputModelForAdminUser) {
            return true;
        }
    }

    /**
     * The direct menu action: same approval and move as the submenu entries, with its own name,
     * icon and Alt+B shortcut, and it books nothing because both bookKeep forms return an empty
     * list.
     */
    public static class ApproveYourselfAction extends ApproveAndMoveDocument {

        public ApproveYourselfAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep) {
            super(grid, targetStep, false);
            // These values overwrite the name that the superclass constructor set from the target
            // step.
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
            putValue(NAME, "Godkjenn bilag selv");
            putValue(SHORT_DESCRIPTION, "Attester bilaget selv");
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_DOWN_MASK));
            putValue(MNEMONIC_KEY, KeyEvent.VK_B);
        }

        @Override
        public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step) {
            return bookKeep(d, model, step, true);
        }

        @Override
        public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate) {
            return Collections.EMPTY_LIST;
        }
    }

}
