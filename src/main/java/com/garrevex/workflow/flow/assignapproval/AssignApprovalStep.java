/*
 * Defines a workflow step type, reusing the approval-waiting step behaviour, in which documents
 * wait to have approvers assigned. It supplies the step's fixed id, name, colours, navigation
 * flags and help text. For each step row it creates an AssignApprovalUIComponent grid and records
 * it in the inherited list of created components.
 */
package com.garrevex.workflow.flow.assignapproval;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.ApprovalWaitingForStep;
import com.garrevex.workflow.flows.incominginvoice.ui.InvoiceStandardAbstractGridTableReciepe;

import java.awt.Color;

public class AssignApprovalStep extends ApprovalWaitingForStep{
   /**
    * Returned by getStepTypeId as this step type's identifier.
    */
   public static final int INDEX = 40;
   public static final String STEP_TYPE_NAME = "Tilegn attestanter";
    private final static Color bg = new Color(180, 158, 222);
    private final static Color fg = Color.BLACK;



    public AssignApprovalStep(Workflow handler) {
        super(handler);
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
    public StepUiComponent getUIComponent(wf_stepObject stepStatus) {
        // The table recipe is keyed with the step row's dbkey, so every step instance keeps its
        // own table settings.
        AssignApprovalUIComponent standardInvoiceUiComponent = new AssignApprovalUIComponent(workflow, this, stepStatus, new InvoiceStandardAbstractGridTableReciepe("other_"+stepStatus.getDbkey()));
        // Each created grid is added to the inherited createdInvoiceComponents list.
        createdInvoiceComponents.add(standardInvoiceUiComponent);
        return standardInvoiceUiComponent;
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
    public boolean isAllowAsNextStep() {
        return true;
    }

    @Override
    public boolean isAllowChildSteps() {
        return true;
    }
    @Override
    public boolean isAllowSetNextStep() {
        // Unlike the two flags around it, setting a next step from this step is refused.
        return false;
    }

    @Override
    public boolean isAllowManualNavigation() {
        return true;
    }


    @Override
    public String getShortHelpText() {
        return "Dokumenter som ligger i denne statusen venter på å bli tilegnet attestanter. "
                + "Dersom du har satt prosjekt på raden, og prosjektet har en prosjektleder, og prosjektlederen er en attestasjonsbruker bil denne bli automatisk foreskått"
                + "\n\n\nSom i alle tabeller i Tavlio er det mulig å sette opp tabellen selv ved f.eks å legge til flere kolonner. "
                + "Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. "
                + "Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
    }
}
