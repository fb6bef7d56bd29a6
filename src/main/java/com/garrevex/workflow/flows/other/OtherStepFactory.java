/*
 * Maps six system steps to their step implementations for one workflow. The constructor creates
 * all six eagerly, each bound to the given workflow, and getStepType only looks them up. Repeated
 * lookups for the same system step therefore return the same instance.
 */
package com.garrevex.workflow.flows.other;

import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalRejectedStep;
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.AssignApprovalStep;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.ApprovalWaitingForStep;
import com.garrevex.workflow.flows.other.steps.bookkeeping.ForBookkeepingStep;
import com.garrevex.workflow.flows.other.steps.inbox.InboxStep;
import com.garrevex.workflow.flows.other.steps.portal.PortalStep;

import java.util.HashMap;
import java.util.Map;

/**
 * Oppretter stegene i workflowen, ett for hvert systemsteg.
 */
public class OtherStepFactory implements StepFactory {

	/**
	 * Holds one instance per system step and is filled only in the constructor.
	 */
	private Map<SystemStep, StepType> allStepImplementations = new HashMap<>();

	public OtherStepFactory(Workflow workflow) {
		allStepImplementations.put(SystemStep.INBOX, new InboxStep(workflow));
		allStepImplementations.put(SystemStep.ASSIGN_APPROVAL, new AssignApprovalStep(workflow));
		allStepImplementations.put(SystemStep.WAITING_FOR_APPROVAL, new ApprovalWaitingForStep(workflow));
		allStepImplementations.put(SystemStep.REJECTED, new ApprovalRejectedStep(workflow));
		allStepImplementations.put(SystemStep.FROM_PORTAL, new PortalStep(workflow));
		allStepImplementations.put(SystemStep.BOOKKEEPING, new ForBookkeepingStep(workflow));
	}

	@Override
	public StepType getStepType(SystemStep step) {
		// Returns null for any SystemStep that the constructor did not put in the map.
		return allStepImplementations.get(step);
	}

}
