/*
 * Supplies the invoice workflow's step implementation for each system step; all of them are built
 * once, at construction, for one workflow.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flow.assignapproval.AssignApprovalStep;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalRejectedStep;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.ApprovalWaitingForStep;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.ForBookkeepingStep;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxStep;
import com.garrevex.workflow.flows.incominginvoice.steps.portal.PortalStep;

import java.util.HashMap;
import java.util.Map;

public class InvoiceStepFactory implements StepFactory{

   /**
    * Holds the six system steps the invoice flow implements; no other SystemStep value has an
    * entry.
    */
   private Map<SystemStep, StepType> allStepImplementations = new HashMap<SystemStep, StepType>();
   
   /**
    * Each step object receives the workflow passed in, so one factory serves one workflow only.
    */
   public InvoiceStepFactory(Workflow workflow) {
       allStepImplementations.put(SystemStep.INBOX, new InboxStep(workflow));
       allStepImplementations.put(SystemStep.ASSIGN_APPROVAL, new AssignApprovalStep(workflow));
       allStepImplementations.put(SystemStep.WAITING_FOR_APPROVAL, new ApprovalWaitingForStep(workflow));
       allStepImplementations.put(SystemStep.REJECTED, new ApprovalRejectedStep(workflow));
       allStepImplementations.put(SystemStep.FROM_PORTAL, new PortalStep(workflow));
       allStepImplementations.put(SystemStep.BOOKKEEPING, new ForBookkeepingStep(workflow));
   }

    @Override
    public StepType getStepType(SystemStep step) {
        return allStepImplementations.get(step);
    }

}
