/*
 * Moves documents between the steps of one Workflow, previews such moves, and handles insert,
 * delete, archive, task and attachment calls, then tells the workflow's listeners about each
 * change. getMoveDocumentResult and moveDocument make the same early checks: already at the
 * target, unknown target, or a backward move. They then walk the same list of steps between the
 * current step and the target. The preview only gathers failed rules into a MoveResult, while the
 * real move runs tasks, changes the document's step id, saves it and then fires buffered move
 * events. Both sort the model's steps in place before comparing positions, so the backward check
 * depends on that order.
 */
package com.garrevex.workflow.core;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.IDBroker;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.rule.ValidationRuleResult;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultFlowController implements WorkflowController {

    /**
     * Shared by every method: supplies the model, the listener list and the task implementations.
     */
    private final Workflow workflow;

    public DefaultFlowController(Workflow workflow) {
        this.workflow = workflow;
    }

    /**
     * Changes nothing on the document and only reports. Returns an empty result when the document
     * already sits at the target, a single general message when the target is unknown or earlier,
     * and otherwise one validation result per failed rule.
     */
    @Override
    public MoveResult getMoveDocumentResult(wf_documentObject document, wf_stepObject toStatus) {
        MoveResult moveResult = new MoveResult();

        wf_stepObject currentStep = WorkflowUtil.getStepObjectForDocument(workflow.getWorkflowModel(), document);
        wf_stepObject firstStep = currentStep;
        StepType firstStepType = workflow.getWorkflowModel().getStepTypeForStep(firstStep);




        // A step is identified by its type id and index together, here and in the lookup below.
        if (currentStep.getWf_type_id() == toStatus.getWf_type_id() && currentStep.getWf_index() == toStatus.getWf_index()) {
            return moveResult;
        }
        // Sorts the model's list in place, so the positions read below follow the sorted order.
        WorkflowUtil.sortStepsInWorkflow(workflow.getWorkflowModel());

        List<wf_stepObject> steps = workflow.getWorkflowModel().getSteps();
        boolean found = false;
        for (wf_stepObject r : steps) {
            if (r.getWf_type_id() == toStatus.getWf_type_id() && r.getWf_index() == toStatus.getWf_index()) {
                found = true;
                break;
            }
        }

        if (!found) {
            moveResult.addGeneralMoveMessage(toStatus, "Kunne ikke flytte dokument: Ukjent status.");
            return moveResult;
        }

        // indexOf matches with equals on the step objects in the sorted list.
        int indexOfCurrent = steps.indexOf(currentStep);
        int indexOfTarget = steps.indexOf(toStatus);


        // A backward move is reported as allowed with a message, and no rules are checked for it.
        if (indexOfCurrent > indexOfTarget) {
            moveResult.addGeneralMoveMessage(toStatus, "Dokument flyttet tilbake til status: " + toStatus.getNavn());
            return moveResult;
        }


        StepType currentStepStepType = workflow.getWorkflowModel().getStepTypeForStep(currentStep);
        // Checks exit rules of the step being left. The flag passed in the seventh and eighth
        // arguments is true only when the target belongs to a different type id; the entry checks
        // below pass it in the ninth and tenth instead.
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> rulesThatDoNotValidate = RuleEngine
                .getRulesThatDoNotValidate(document, workflow, currentStepStepType, currentStep, workflow.getWorkflowModel().getExitRules(currentStep), currentStepStepType.getFieldLookup(currentStep), (currentStep.getWf_type_id() != toStatus.getWf_type_id()), (currentStep.getWf_type_id() != toStatus.getWf_type_id()), false, false);


        for (Pair<wf_rule_headObject, wf_rule_targetObject> r : rulesThatDoNotValidate) {
            moveResult.addValidationResult(currentStep, new ValidationRuleResult(r.getFirst(), r.getSecond(), currentStep, document, false));
        }

        // Each step between gets its entry rules checked, and every step but the last also gets
        // its exit rules checked. For two steps A and B the checks are entry(A), exit(A),
        // entry(B), because the document stops at B.
        List<wf_stepObject> stepsBetween = WorkflowUtil.getStepsBetween(workflow.getWorkflowModel(), currentStep, toStatus);
        if (!stepsBetween.isEmpty()) {
            for (int i = 0; i < stepsBetween.size(); i++) {
                wf_stepObject nextStep = stepsBetween.get(i);
                StepType nextStepType = workflow.getWorkflowModel().getStepTypeForStep(nextStep);

                // The field lookup always comes from the type of the step the document started in,
                // not from the step being checked.
                rulesThatDoNotValidate = RuleEngine
                        .getRulesThatDoNotValidate(document, workflow, nextStepType, nextStep, workflow.getWorkflowModel().getEntryRules(nextStep), firstStepType.getFieldLookup(firstStep), false, false, (currentStep.getWf_type_id() != toStatus.getWf_type_id()), (currentStep.getWf_type_id() != toStatus.getWf_type_id()));
                for (Pair<wf_rule_headObject, wf_rule_targetObject> validationRules : rulesThatDoNotValidate) {
                    moveResult.addValidationResult(nextStep, new ValidationRuleResult(validationRules.getFirst(), validationRules.getSecond(), nextStep, document, false));
                }

                if (i < stepsBetween.size() - 1) {
                    rulesThatDoNotValidate = RuleEngine
                            .getRulesThatDoNotValidate(document, workflow, nextStepType, nextStep, workflow.getWorkflowModel().getExitRules(nextStep), firstStepType.getFieldLookup(firstStep), (currentStep.getWf_type_id() != toStatus.getWf_type_id()), (currentStep.getWf_type_id() != toStatus.getWf_type_id()), false, false);
                    for (Pair<wf_rule_headObject, wf_rule_targetObject> validationRules : rulesThatDoNotValidate) {
                        moveResult.addValidationResult(nextStep, new ValidationRuleResult(validationRules.getFirst(), validationRules.getSecond(), nextStep, document, false));
                    }
                }

                currentStep = WorkflowUtil.getStepObjectForDocument(workflow.getWorkflowModel(), document);
                currentStepStepType = workflow.getWorkflowModel().getStepTypeForStep(currentStep);
            }
        }


        return moveResult;
    }


    /**
     * Returns the tasks that reported errors. An unchanged document (same step or unknown target)
     * returns an empty list before the try block, so nothing is saved and no event fires.
     */
    @Override
    public List<wf_taskObject> moveDocument(wf_documentObject document, wf_stepObject toStatus) {
        List<wf_taskObject> errorTasks = new ArrayList<>();

        List<DocumentMoveStackedEvent> moveEvents = new ArrayList<>();

        wf_stepObject currentStep = WorkflowUtil.getStepObjectForDocument(workflow.getWorkflowModel(), document);
        wf_stepObject firstStep = currentStep;
        workflow.getWorkflowModel().getStepTypeForStep(firstStep);
        if (currentStep.getWf_type_id() == toStatus.getWf_type_id() && currentStep.getWf_index() == toStatus.getWf_index()) {
            return errorTasks;
        }
        WorkflowUtil.sortStepsInWorkflow(workflow.getWorkflowModel());

        List<wf_stepObject> steps = workflow.getWorkflowModel().getSteps();
        boolean found = false;
        for (wf_stepObject r : steps) {
            if (r.getWf_type_id() == toStatus.getWf_type_id() && r.getWf_index() == toStatus.getWf_index()) {
                found = true;
                break;
            }
        }

        if (!found) {
            return errorTasks;
        }

        int indexOfCurrent = steps.indexOf(currentStep);
        int indexOfTarget = steps.indexOf(toStatus);

        try {

            // Backward moves jump straight to the target: no tasks run and exactly one move event
            // is buffered.
            if (indexOfCurrent > indexOfTarget) {
                document.setWf_step_id(toStatus.getWf_step_id());

                moveEvents.add(new DocumentMoveStackedEvent(document, currentStep, toStatus));

                currentStep = WorkflowUtil.getStepObjectForDocument(workflow.getWorkflowModel(), document);

                return errorTasks;
            }

            //Viktig at vi kjører Tasken til calle-steget, og ikke tasken til mottaker-steget
            errorTasks.addAll(WorkflowUtil.runAllTasksAndReturnErrorTasks(workflow, WorkflowUtil
                    .getLeavingTasks(workflow.getWorkflowModel(), currentStep), document));

            // For each step passed through, entering tasks run, then the step id changes, then
            // either leaving tasks or, on the last step, final-destination tasks run.
            List<wf_stepObject> stepsBetween = WorkflowUtil.getStepsBetween(workflow.getWorkflowModel(), currentStep, toStatus);

            if (!stepsBetween.isEmpty()) {
                for (int i = 0; i < stepsBetween.size(); i++) {
                    wf_stepObject nextStep = stepsBetween.get(i);

                    errorTasks.addAll(WorkflowUtil.runAllTasksAndReturnErrorTasks(workflow, WorkflowUtil
                            .getEnteringTasks(workflow.getWorkflowModel(), nextStep), document));

                    // Set after the entering tasks, so those tasks still see the document's
                    // previous step id.
                    document.setWf_step_id(nextStep.getWf_step_id());

                    // Only buffered here; events fire after the save in the finally block.
                    moveEvents.add(new DocumentMoveStackedEvent(document, currentStep, nextStep));

                    currentStep = WorkflowUtil.getStepObjectForDocument(workflow.getWorkflowModel(), document);
                    // The last step is where the document stays, so it runs final-destination
                    // tasks rather than leaving tasks.
                    if (i == stepsBetween.size() - 1) {
                        errorTasks.addAll(WorkflowUtil.runAllTasksAndReturnErrorTasks(workflow, WorkflowUtil
                                .getFinalDestinationTasks(workflow.getWorkflowModel(), nextStep), document));
                    } else {
                        errorTasks.addAll(WorkflowUtil.runAllTasksAndReturnErrorTasks(workflow, WorkflowUtil
                                .getLeavingTasks(workflow.getWorkflowModel(), nextStep), document));
                    }
                }
            }

        } finally {
            // Runs even when a task throws, so the step ids set so far are saved and their events
            // still fire before the exception propagates.
            WorkflowDatabaseUtil.saveDocument(document);
            if (!moveEvents.isEmpty()) {
                // Only the final event gets isChanging false. For moves S to A to B to C the three
                // events fire with true, true, false.
                moveEvents.get(moveEvents.size() - 1).lastEvent = true;
                for (DocumentMoveStackedEvent e : moveEvents) {
                    // Every buffered event holds the same document object, which by now carries
                    // the final step id.
                    fireDocumentMovedEvent(e.document, e.fromStatus, e.toStatus, !e.lastEvent);
                }
            }
        }


        return errorTasks;
    }

    @Override
    public void insertDocument(wf_documentObject document, wf_stepObject status) {
        // Only a document with no dbkey gets a fresh id; an existing id is kept.
        if (document.getDbkey() == null) {
            IDBroker idBroker = IDBroker.getInstance();
            int nextID = idBroker.getNextWorkflowDocumentId();
            document.setWf_document_id(nextID);
        }

        // Saved before listeners hear of it, so they are told about a stored document.
        WorkflowDatabaseUtil.saveDocument(document);
        fireDocumentAddedEvent(document, status);
    }

    @Override
    public void removeDocument(wf_documentObject document, wf_stepObject fromStatus, boolean delete) {
        if (delete) {
            // Remote deletion is tried only when a company id is configured and the document has a
            // non-empty remote id.
            if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && document.getFakturaweb_id() != null && !document.getFakturaweb_id().isEmpty()) {
                try {
                    // A non-numeric id raises NumberFormatException, which the first catch
                    // absorbs, so the local delete still goes ahead. An id of zero or below skips
                    // the remote call.
                    long invoiceId = Long.parseLong(document.getFakturaweb_id());
                    if (invoiceId > 0) {
                        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                        if (!inv.deleteInboundInvoice(invoiceId)) {
                            // This exception is caught by the general catch below. Its message
                            // matches neither accepted case, so it is rethrown wrapped.
                            throw new RuntimeException("Ukjent feil!");
                        }
                    }
                } catch (NumberFormatException ex) {

                } catch (Exception ex) {
                    String message = ex.getMessage();
                    // Matched by message text, so an already-deleted remote invoice still lets the
                    // local delete proceed.
                    if (message != null && message.contains("Given Inbound invoice is already deleted")) {
                        //ignorerer denne feilen og lar delete gå igjennom
                    } else if (ex.getMessage() != null && ex.getMessage().contains("payment request associated")) {
                        try {
                            //ignorerer denne kun hvis vi klarer å sette status 4
                            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                            List<Long> k = new ArrayList<>();
                            long invoiceId = Long.parseLong(document.getFakturaweb_id());
                            k.add(invoiceId);
                            inv.UpdateInboundInvoicesStage(4, k);

                        } catch (Exception ex1) {
                            throw new RuntimeException("Kunne ikke slette dokuemntet fra fakturaweb grunnet feil: " + ex1.getMessage(), ex1);
                        }
                    } else {
                        // Any other failure stops here, before listeners are told or the database
                        // row is removed.
                        throw new RuntimeException("Kunne ikke slette dokuemntet fra fakturaweb grunnet feil: " + ex.getMessage(), ex);
                    }
                }
            }
            // Listeners hear of the deletion before the database row is removed.
            fireDocumentDeleted(document);
            WorkflowDatabaseUtil.deleteDocument(document);
        }

        // Fired both for a deleted document and for one that is only leaving the view.
        fireDocumentRemoved(document, fromStatus);
    }

    @Override
    public void archiveDocument(wf_documentObject document, wf_stepObject fromStatus) {
        // Archives in the database, then reuses removeDocument without deletion so only the
        // removed event fires.
        WorkflowDatabaseUtil.archiveDocument(document);
        removeDocument(document, fromStatus, false);
    }

    @Override
    public void refreshDocument(wf_documentObject document, wf_stepObject step) {
        fireRefreshDocument(document, step);
    }

    @Override
    public List<AttachmentObject> getAttachmentsForDocument(wf_documentObject document) {
        return WorkflowDatabaseUtil.getAttachmentsForDocument(document);
    }

    @Override
    public boolean executeTask(wf_taskObject recipe, List<wf_documentObject> documents) {
        Task taskImplementation = WorkflowUtil.getTaskImplementation(workflow, recipe);
        // Looks up the Task matching the recipe and passes an empty string as the last argument.
        return taskImplementation.executeTask(documents, workflow, recipe, "");
    }

    @Override
    public AttachmentObject addAttachment(wf_documentObject wf_documentObject, String name, byte[] readBytes, boolean primaryAttachment) {
        return WorkflowDatabaseUtil.addAttachmentForDocument(wf_documentObject, name, readBytes, primaryAttachment);
    }

    /**
     * Listeners are called in list order. An exception from one stops the rest and reaches the
     * caller; the same holds for the other fire methods.
     */
    public void fireDocumentAddedEvent(wf_documentObject document, wf_stepObject toStatus) {
        for (WorkflowListener listener : workflow.getWorkflowListeners()) {
            listener.documentAddedEvent(document, toStatus);
        }
    }

    public void fireDocumentMovedEvent(wf_documentObject document,
            wf_stepObject fromStatus, wf_stepObject toStatus, boolean isChanging) {

        for (WorkflowListener listener : workflow.getWorkflowListeners()) {
            listener.documentMovedEvent(document, fromStatus, toStatus, isChanging);
        }
    }

    public void fireDocumentRemoved(wf_documentObject document, wf_stepObject fromStatus) {
        for (WorkflowListener listener : workflow.getWorkflowListeners()) {
            listener.documentRemoved(document, fromStatus);
        }
    }

    public void fireDocumentDeleted(wf_documentObject document) {
        for (WorkflowListener listener : workflow.getWorkflowListeners()) {
            listener.documentDeleted(document);
        }
    }

    private void fireRefreshDocument(wf_documentObject document, wf_stepObject step) {
        for (WorkflowListener listener : workflow.getWorkflowListeners()) {
            listener.documentChanged(document, step);
        }
    }

    @Override
    public Workflow getWorkflow() {
        return workflow;
    }

    /**
     * When the document is removed from this workflow, a new place of the
     * document is unknown. Just a chance for the WorkflowController to react to
     * the event.
     *
     * @param document
     * @param oldStepId
     * @param newWorkflow the new workflow taking in the document
     */
    @Override
    public void documentRemovedFromWorkflow(wf_documentObject document, int oldStepId, Workflow newWorkflow) {
        // Invoice data is cleared before listeners are notified. The old step is looked up by id
        // in this workflow's model.
        InvoiceFlowDbUtil.removeInvoiceDataForDocument(document);
        fireDocumentRemoved(document, workflow.getWorkflowModel().getStepFromId(oldStepId));
    }

    @Override
    public void destroy() {

    }

    /**
     * Records one move so moveDocument can fire its events only after the document is saved.
     */
    class DocumentMoveStackedEvent {
        private final wf_documentObject document;
        private final wf_stepObject fromStatus;
        private final wf_stepObject toStatus;
        /**
         * Set to true only on the last buffered event of a move, which turns into isChanging false
         * when fired.
         */
        private boolean lastEvent = false;

        public DocumentMoveStackedEvent(wf_documentObject document,
                wf_stepObject fromStatus, wf_stepObject toStatus) {
            this.document = document;
            this.fromStatus = fromStatus;
            this.toStatus = toStatus;
        }
    }
}
