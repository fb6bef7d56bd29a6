/*
 * Builds the Swing actions that a workflow screen offers for a set of selected documents sitting
 * in one step, grouped into menus. getAllActionsForDocument asks each add* helper in turn to fill
 * a group, and a helper appends its group only when the group holds at least one action. The move
 * entries all end in MoveDocumentToStep.doMove. doMove claims a lock per document, asks the
 * controller to evaluate the move, and shows a result dialog when anything blocks or warns. It
 * then moves the chosen documents and releases every lock it took.
 */
package com.garrevex.workflow.core.actionmanager.action;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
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

/**
 * Holds only static factory methods and nested action classes, so it is never instantiated for
 * state.
 */
public class WorkflowStepDocumentActionFactory {

    /**
     * Groups are appended in a fixed order: default next step, same-type moves, backward, forward,
     * then tasks. Empty groups are skipped, so the result holds zero to five groups and callers
     * cannot rely on a group's position.
     */
    public static List<WorkflowStepActionGroup> getAllActionsForDocument(List<wf_documentObject> documents, Workflow workflow, wf_stepObject step) {
        List<WorkflowStepActionGroup> result = new ArrayList<>();

        //Initiate Action Groups
        addDefaultMenu(documents, workflow, result, step);
        addMoveInternally(documents, workflow, result, step);
        addMoveBackward(documents, workflow, result, step);
        addMoveForward(documents, workflow, result, step);

        addTaskMenu(documents, workflow, result, step);

        return result;

    }

    /**
     * Returns at most one group, the task group, and an empty list when no task of the step is
     * available for these documents.
     */
    public static List<WorkflowStepActionGroup> getTaskActionsForDocument(List<wf_documentObject> documents, Workflow workflow, wf_stepObject step) {
        List<WorkflowStepActionGroup> result = new ArrayList<>();

        addTaskMenu(documents, workflow, result, step);

        return result;

    }

    /**
     * Produces the group flagged as default, with blank title and description. It holds at most
     * one action, because the loop stops at the first step whose id matches the current step's
     * next-step id.
     */
    public static boolean addDefaultMenu(List<wf_documentObject> documents, Workflow workflow, List<WorkflowStepActionGroup> arrayList, wf_stepObject currentStep) {
        WorkflowStepActionGroup actionGroup = new WorkflowStepActionGroup("", "", GarrevexIcons.getIcon("images/16/check.png"), GarrevexIcons.getIcon("images/32/check.png"));
        actionGroup.setDefaultGroup(true);

        List<wf_stepObject> steps = workflow.getWorkflowModel().getSteps();

        // If no step in the model carries this id, nothing matches and the method adds nothing and
        // returns false.
        int nextStepId = currentStep.getWf_next_step_id();

        for (wf_stepObject step : steps) {
            if (step.getWf_step_id() == nextStepId) {
                actionGroup.getActions().add(new MoveToNextStatusAction(workflow.getController(), documents, currentStep, step));
                break;
            }
        }

        // The return value is true only when the group was actually added to the list.
        if (!actionGroup.getActions().isEmpty()) {
            return arrayList.add(actionGroup);
        }
        return false;
    }

    /**
     * Offers a move to every later step in list order that allows manual navigation and belongs to
     * a different type than the current step.
     */
    public static boolean addMoveForward(List<wf_documentObject> documents, Workflow workflow, List<WorkflowStepActionGroup> arrayList, wf_stepObject currentStep) {
        WorkflowStepActionGroup actionGroup = new WorkflowStepActionGroup("Flytt frem", "Flytt dokument frem", GarrevexIcons.getIcon("images/16/media_step_forward.png"), GarrevexIcons.getIcon("images/32/check.png"));

        List<wf_stepObject> steps = workflow.getWorkflowModel().getSteps(workflow.getWorkflowModel().getWorkflowId());

        // indexOf uses equals. When the current step is not found, it yields -1, which the
        // increment turns into 0, so every step in the list is then scanned.
        int stepIndex = steps.indexOf(currentStep);
        stepIndex++;
        for (int i = stepIndex; i < steps.size(); i++) {
            wf_stepObject step = steps.get(i);
            StepType type = workflow.getWorkflowModel().getStepTypeForStep(step);

            // Example: steps [A type 1, B type 1, C type 2, D type 3] with current B. C and D
            // qualify here if their step types allow manual navigation, while same-type steps are
            // left to the internal group.
            if (type.isAllowManualNavigation()
                    && step.getWf_type_id() != currentStep.getWf_type_id()) {
                actionGroup.getActions().add(new MoveDocumentToStep(workflow.getController(), documents, currentStep, step));
            }
        }

        if (!actionGroup.getActions().isEmpty()) {
            return arrayList.add(actionGroup);
        }
        return false;
    }

    /**
     * Lists every other step of the same type as the current step, in any position and without
     * checking manual navigation. With [A type 1, B type 1, C type 2] and current B, only A is
     * offered.
     */
    public static boolean addMoveInternally(List<wf_documentObject> documents, Workflow workflow, List<WorkflowStepActionGroup> arrayList, wf_stepObject currentStep) {
        WorkflowStepActionGroup actionGroup = new WorkflowStepActionGroup("Flytt innenfor", "Flytt dokument internt i Systemtypen", GarrevexIcons.getIcon("images/16/media_step_forward.png"), GarrevexIcons.getIcon("images/32/check.png"));

        List<wf_stepObject> steps = workflow.getWorkflowModel().getSteps(workflow.getWorkflowModel().getWorkflowId());

        for (int i = 0; i < steps.size(); i++) {
            wf_stepObject step = steps.get(i);
            // Comparing step ids excludes the current step itself even if the list holds a
            // different but equal-id instance.
            if (step.getWf_type_id() == currentStep.getWf_type_id()
                    && step.getWf_step_id() != currentStep.getWf_step_id()) {
                actionGroup.getActions().add(new MoveDocumentToStep(workflow.getController(), documents, currentStep, step));
            }
        }

        if (!actionGroup.getActions().isEmpty()) {
            return arrayList.add(actionGroup);
        }
        return false;
    }

    /**
     * Mirrors addMoveForward for steps earlier in list order, again skipping steps of the current
     * type and steps whose type forbids manual navigation.
     */
    public static boolean addMoveBackward(List<wf_documentObject> documents, Workflow workflow, List<WorkflowStepActionGroup> arrayList, wf_stepObject currentStep) {
        WorkflowStepActionGroup actionGroup = new WorkflowStepActionGroup("Flytt tilbake", "Flytt dokument tilbake", GarrevexIcons.getIcon("images/16/media_step_back.png"), GarrevexIcons.getIcon("images/16/media_step_back.png"));

        List<wf_stepObject> steps = workflow.getWorkflowModel().getSteps(workflow.getWorkflowModel().getWorkflowId());

        // If the current step is missing from the list, endIndex is -1 and the loop does not run,
        // so no backward group is produced.
        int endIndex = steps.indexOf(currentStep);
        for (int i = 0; i < endIndex; i++) {
            wf_stepObject step = steps.get(i);
            StepType type = workflow.getWorkflowModel().getStepTypeForStep(step);

            if (type.isAllowManualNavigation()
                    && step.getWf_type_id() != currentStep.getWf_type_id()) {
                actionGroup.getActions().add(new MoveDocumentToStep(workflow.getController(), documents, currentStep, step));
            }
        }

        if (!actionGroup.getActions().isEmpty()) {
            return arrayList.add(actionGroup);
        }
        return false;
    }

    /**
     * Each task configured for the step becomes an action only if an implementation can be
     * resolved and it reports itself available for the whole document selection.
     */
    private static boolean addTaskMenu(List<wf_documentObject> documents, Workflow workflow, List<WorkflowStepActionGroup> actionGroupList, wf_stepObject currentStep) {
        WorkflowStepActionGroup actionGroup = new WorkflowStepActionGroup("Kjør funksjon", "Kjør funksjon", GarrevexIcons.getIcon("images/16/gear.png"), GarrevexIcons.getIcon("images/32/gear.png"));

        List<wf_taskObject> tasksForStep = workflow.getWorkflowModel().getTasksForStep(currentStep);

        boolean modified = false;

        for (wf_taskObject t : tasksForStep) {

            Task taskImplementation = WorkflowUtil.getTaskImplementation(workflow, t);

            if (taskImplementation != null) {
                // Availability is judged once for the entire list, not per document.
                if (taskImplementation.isAvailable(documents)) {
                    actionGroup.addAction(new RunTaskOnDocument(workflow.getController(), documents, t));
                }
            }
        }

        if (!actionGroup.getActions().isEmpty()) {
            modified = actionGroupList.add(actionGroup);
        }
        return modified;

    }

    /**
     * Moves a fixed set of documents from a start step to a target step. The label is "Til"
     * followed by the target step's name.
     */
    public static class MoveDocumentToStep extends AbstractAction {

        private final WorkflowController controller;
        private final wf_stepObject targetStep;
        private final List<wf_documentObject> documents;
        private final wf_stepObject startStep;
        /**
         * When true, doMove claims and later releases a document lock around the move; it defaults
         * to true.
         */
        private boolean aquireLock = true;

        public MoveDocumentToStep(WorkflowController controller, List<wf_documentObject> documents, wf_stepObject startStep, wf_stepObject targetStep) {
            super("Til " + targetStep.getNavn());
            this.controller = controller;
            this.targetStep = targetStep;

            // The list is copied, so later changes to the caller's selection do not alter which
            // documents this action moves.
            this.documents = new ArrayList<>(documents);
            this.startStep = startStep;
        }

        public wf_stepObject getTargetStep() {
            return targetStep;
        }

        public wf_stepObject getStartStep() {
            return startStep;
        }

        public WorkflowController getController() {
            return controller;
        }

        public boolean isAquireLock() {
            return aquireLock;
        }

        public void setAquireLock(boolean aquireLock) {
            this.aquireLock = aquireLock;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            doMove();
        }

        /**
         * Called once for each document after it has been moved; the body is empty, so subclasses
         * may override it to add per-document work.
         */
        protected void handleDocument(wf_documentObject document) {

        }

        /**
         * Called once after a batch with the list of documents that were moved, which can be empty
         * when the user deselects all of them in the dialog.
         */
        protected void handleDocuments(List<wf_documentObject> documents) {

        }

        /**
         * Runs in three phases: lock and evaluate each document, then decide through the dialog or
         * directly which documents move, and finally release locks in a finally block. Locks are
         * therefore held while the dialog is open and are released even if moving throws.
         */
        public void doMove() {
            //Doing move
            Map<Integer, String> lockIds = new HashMap<>();

            // Collected so that each maintainer can be marked inactive in the finally block.
            List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<>();

            try {
                boolean errorOrWarnings = false;
                Map<wf_documentObject, MoveResult> documentResults = new HashMap<>();

                for (wf_documentObject document : documents) {

                    String lockId = null;

                    // A fresh maintainer is passed to each claim; its lock-loss callbacks do
                    // nothing.
                    ResourceLockerUtil.DefaultLockMaintainer r = new ResourceLockerUtil.DefaultLockMaintainer() {
                        @Override
                        public void lockLostUnexpectedly() {

                        }

                        @Override
                        public void lockLostGracefully() {

                        }
                    };

                    // A claim that throws DocumentNoLongerAvailableException is logged and treated
                    // like a claim that returned null.
                    if (aquireLock) {
                        try {
                            lockId = InvoiceDocumentLockerUtil.claimDocument(document, null, r);
                        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                            lockId = null;
                            Logger.getLogger(WorkflowStepDocumentActionFactory.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    // A document whose lock could not be claimed is not evaluated. It gets a
                    // MoveResult with a blocking message for the target step, and it is not
                    // recorded in lockIds, so it is never released.
                    if (aquireLock && lockId == null) {
                        MoveResult mr = new MoveResult();
                        errorOrWarnings = true;
                        mr.addBlockingMoveMessage(targetStep, InvoiceDocumentLockerUtil.getLockErrorMessage(document.getWf_document_id()));
                        documentResults.put(document, mr);
                    } else {
                        // When aquireLock is false, lockId is still null here, but the map is not
                        // used for release in that case.
                        lockIds.put(document.getWf_document_id(), lockId);

                        lockMaintainers.add(r);

                        // Only evaluates the move; nothing is moved until the later phase.
                        MoveResult result = controller.getMoveDocumentResult(document, targetStep);
                        documentResults.put(document, result);
                        if (errorOrWarnings
                                || MoveResultUtil.doesMoveResultContainError(result)
                                || MoveResultUtil.doesMoveResultContainWarning(result)) {
                            errorOrWarnings = true;
                        }
                    }
                }

                // A single lock failure, error or warning on any document routes the whole batch
                // through the dialog instead of moving everything directly.
                if (errorOrWarnings) {
                    //Show error/warning
                    MoveResultDialog ad = new MoveResultDialog(documentResults, startStep.getNavn(), targetStep.getNavn());
                    ad.showDialogInCenter();
                    // Documents move only when the dialog's exit value is 1000; any other exit
                    // moves nothing and does not call handleDocuments.
                    if ((int) ad.getExitValue() == 1000) {
                        MoveResultModel model = ad.getModel();

                        List<wf_documentObject> movedDocuments = new ArrayList<>();

                        // Iterating the original list keeps the documents in selection order, and
                        // the model decides per document whether it moves.
                        for (wf_documentObject d : documents) {
                            if (model.isMoveDocument((d))) {
                                controller.moveDocument(d, targetStep);
                                handleDocument(d);
                                movedDocuments.add(d);
                            }
                        }

                        handleDocuments(movedDocuments);
                    }
                } else {
                    // With no errors or warnings, every document moves and handleDocuments
                    // receives the full list.
                    for (wf_documentObject d : documents) {
                        controller.moveDocument(d, targetStep);
                        handleDocument(d);
                    }

                    handleDocuments(documents);
                }

            } finally {
                // Releases are paired with the claims made when aquireLock is true, using each
                // document id and its lock id.
                if (aquireLock) {
                    for (int document : lockIds.keySet()) {
                        InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(document), document);
                    }

                    for (ResourceLockerUtil.DefaultLockMaintainer r : lockMaintainers) {
                        r.setDocumentActive(false);
                    }
                }
            }
        }
    }

    /**
     * Entry for the default group that moves the documents to the current step's configured next
     * step.
     */
    public static class MoveToNextStatusAction extends AbstractAction {

        private final WorkflowController controller;
        private final wf_stepObject targetStep;
        private final List<wf_documentObject> documents;
        private final wf_stepObject currentStep;

        public MoveToNextStatusAction(WorkflowController controller, List<wf_documentObject> documents, wf_stepObject currentStep, wf_stepObject targetStep) {
            super("Flytt til neste skritt (" + targetStep.getNavn() + ")", GarrevexIcons.getIcon("images/16/media_end.png"));
            this.controller = controller;
            this.targetStep = targetStep;

            // Unlike MoveDocumentToStep, this keeps the caller's list. The copy is made when the
            // click creates the MoveDocumentToStep, so the documents moved are those in the list
            // at that moment.
            this.documents = documents;
            this.currentStep = currentStep;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Delegates to a fresh MoveDocumentToStep with default locking, so the lock, dialog
            // and release behaviour is identical to a manual move.
            new MoveDocumentToStep(controller, documents, currentStep, targetStep).actionPerformed(e);
        }
    }

    /**
     * Menu entry labelled with the task's name for one task of the step, holding the controller,
     * the document selection and the task record.
     */
    public static class RunTaskOnDocument extends AbstractAction {

        private final WorkflowController controller;
        private final List<wf_documentObject> documents;
        private final wf_taskObject task;

        public RunTaskOnDocument(WorkflowController controller, List<wf_documentObject> documents, wf_taskObject task) {
            super(task.getName());

            this.controller = controller;
            this.documents = documents;

            this.task = task;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

        }
    }

}
