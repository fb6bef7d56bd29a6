/*
 * Defines a workflow step type that keeps the inbox step's behaviour but has its own type id 100,
 * a display name, fixed colours, a bookkeeping UI component and Norwegian help text. Its flags
 * allow it to be picked as a next step and to hold child steps. They do not allow it to set its
 * own next step or to be reached by manual navigation.
 */
package com.garrevex.workflow.flows.other.steps.bookkeeping;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flows.other.steps.inbox.InboxStep;

import java.awt.Color;

public class ForBookkeepingStep extends InboxStep {

	public static final int INDEX = 100;
	public static final String STEP_TYPE_NAME = "Bokføring";
	/**
	 * Fixed background colour shared by every instance and returned by getBackgroundColor.
	 */
	private static final Color bg = new Color(183, 201, 151);
	private static final Color fg = Color.black;
	
	@Override
	public Color getBackgroundColor(){
		return bg;
	}
	
	@Override
	public Color getForegroundColor() {		
		return fg;
	}
	
	public ForBookkeepingStep(Workflow workflow) {		
		super(workflow);
	}
	
	@Override
	public int getStepTypeId() {		
		return INDEX;
	}
	
	@Override
	public String getName() 
	{
		return STEP_TYPE_NAME;
	}

	@Override
	public StepUiComponent getUIComponent(wf_stepObject stepStatus)
	{
		// Each call builds a new component and also adds it to createdInvoiceComponents, a
		// collection inherited from InboxStep, so repeated calls keep adding entries there.
		BookkeepinglUIComponent standardInvoiceUiComponent = new BookkeepinglUIComponent(workflow,this, stepStatus);
		createdInvoiceComponents.add(standardInvoiceUiComponent);
		return standardInvoiceUiComponent;
	}

	@Override
	public String getShortHelpText() {
		return "Dokumenter som ligger i denne statusen er klar for bokføring. Dersom du har behov er det mulig å lage flere steg(tabber) i alle statusene.\n\n"
				+ "Du kan for eksempel lage et steg for endelig godkjenning dersom dere har en person som skal gå igjennom alle dokumenter før de blir flyttet inn i regnskapet..\n\n\n"
				+ "Som i alle tabeller i Garrevex er det mulig å sette opp tabellen selv ved f.eks å legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon "
				+ "er disse tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
	}

	@Override
	public boolean isAllowAsNextStep() {		
		return true;
	}

	@Override
	public boolean isAllowChildSteps() {		
		return true;
	}

	@Override
	public boolean isAllowSetNextStep() {		
		return false;
	}

	@Override
	public boolean isAllowManualNavigation() {		
		return false;
	}
}
