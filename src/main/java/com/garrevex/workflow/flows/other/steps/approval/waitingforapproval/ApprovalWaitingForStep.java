/*
 * Defines a workflow step type for documents waiting on an approver, building on InboxStep with
 * its own type id (50), display name and colours. For each step status it builds a
 * WaitingForApprovalUIComponent backed by a grid table recipe and keeps it in the inherited
 * createdInvoiceComponents list. The step refuses to be a next step, hold child steps, take drag
 * and drop or be navigated to by hand, and it installs no system validation rules.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flows.other.steps.inbox.InboxStep;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;

import java.awt.Color;

public class ApprovalWaitingForStep extends InboxStep {


	/**
	 * Returned by getStepTypeId, so this number is the id reported for this step type; changing it
	 * changes how the type is identified.
	 */
	public static final int INDEX = 50;
	public static final String STEP_TYPE_NAME = "Ventende";
	/**
	 * Fixed colours returned on every call to the colour getters, so each instance of this step is
	 * drawn the same way.
	 */
	private static final Color bg = new Color(255, 216, 105);
	private static final Color fg = Color.black;


	public ApprovalWaitingForStep(Workflow workflow) {
		super(workflow);
	}

	@Override
	public Color getBackgroundColor() {
		return bg;
	}

	@Override
	public Color getForegroundColor() {
		return fg;
	}

	@Override
	public int getStepTypeId() {
		return INDEX;
	}


	@Override
	public String getName() {
		return STEP_TYPE_NAME;
	}

	@Override
	public StepUiComponent getUIComponent(wf_stepObject stepStatus) {


		// The recipe key is "other_" plus the step's database key, so each step status gets its
		// own key; for example, db key 7 gives "other_7".
		WaitingForApprovalUIComponent standardInvoiceUiComponent = new WaitingForApprovalUIComponent(workflow, this, stepStatus, new OtherStandardAbstractGridTableReciepe("other_" + stepStatus.getDbkey()));
		// Each call adds another component to the inherited list, so calling this twice for the
		// same status leaves two entries.
		createdInvoiceComponents.add(standardInvoiceUiComponent);
		return standardInvoiceUiComponent;
	}


	@Override
	public String getShortHelpText() {
		return "Dokumenter som ligger i denne statusen venter på en bruker som skal attestere. Det er mulig å vise brukerene direkte i tabellform, men dette koster litt ekstra datbasetrafikk og bilde kan bli tregere.\n" +
			"\n" +
			"Dersom du ønsker å hente inn attestasjonsdata kan du sette opp dette i Fil->klient innstillinger -> hent attestasjonsbrukere, deretter legger du til kolonnen \"Attestasjon venter\" på metoden beksrevet under..\n" +
			"\n" +
			"\n" +
			"Som i alle tabeller i Norvik er det mulig å sette opp tabellen selv ved f.eks å legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
	}

	/**
	 * This and the next four overrides all return false, so the step can't be picked as a target,
	 * can't have children, and rejects drag and drop and manual navigation.
	 */
	@Override
	public boolean isAllowAsNextStep() {
		return false;
	}

	@Override
	public boolean isAllowChildSteps() {
		return false;
	}


	@Override
	public boolean isAllowSetNextStep() {
		return false;
	}

	@Override
	public boolean isAllowDnd() {
		return false;
	}

	@Override
	public boolean isAllowManualNavigation() {
		return false;
	}

	@Override
	protected void installSystemValidationRules() {
		//no validation rules
		//intentionally empty
	}


	
	
}
