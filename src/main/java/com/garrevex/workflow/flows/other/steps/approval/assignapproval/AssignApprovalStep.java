/*
 * Defines the workflow step that holds documents waiting for approvers to be assigned, with its
 * own id, colors, name and help text. It reuses the approval waiting step it extends and swaps in
 * an AssignApprovalUIComponent for each step status. Each component it creates is kept in
 * createdInvoiceComponents.
 */
package com.garrevex.workflow.flows.other.steps.approval.assignapproval;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.ApprovalWaitingForStep;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;

import java.awt.Color;

public class AssignApprovalStep extends ApprovalWaitingForStep {


    /**
     * Both INDEX and getStepTypeId give 40.
     */
    public static final int INDEX = 40;
    public static final String STEP_TYPE_NAME = "Tilegn attestanter";



    public int getStepTypeId() {
        return 40;
    }


    public AssignApprovalStep(Workflow handler) {
        super(handler);

    }


    private static final Color bg = new Color(180, 158, 222);
    public Color getBackgroundColor() {
        return bg;
    }
    private static final Color fg = Color.BLACK;
    public Color getForegroundColor() {
        return fg;
    }



    @Override
    public String getShortHelpText() {
        return "Dokumenter som ligger i denne statusen venter på å bli tilegnet attestanter. Dersom du har satt prosjekt på raden, og prosjektet har en prosjektleder, og prosjektlederen er en attestasjonsbruker bil denne bli automatisk foreskått\n\n\nSom i alle tabeller i Garrevex er det mulig å sette opp tabellen selv ved f.eks å legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
    }


    /**
     * The table recipe key is "other_" followed by the step's dbkey, so each step status keeps its
     * own table setup.
     */
    @Override
    public StepUiComponent getUIComponent(wf_stepObject stepStatus) {
        final AssignApprovalUIComponent standardInvoiceUiComponent = new AssignApprovalUIComponent(workflow, this, stepStatus, new OtherStandardAbstractGridTableReciepe("other_" + stepStatus.getDbkey()));
        createdInvoiceComponents.add(standardInvoiceUiComponent);
        return standardInvoiceUiComponent;
    }

    @Override
    public boolean isAllowAsNextStep() {
        return true;
    }

    @Override
    public boolean isAllowChildSteps() {
        return true;
    }

    /**
     * Other steps may move documents to this step, and manual navigation is allowed, but this step
     * does not let a next step be set.
     */
    @Override
    public boolean isAllowSetNextStep() {
        return false;
    }

    @Override
    public boolean isAllowManualNavigation() {
        return true;
    }

    @Override
    public String getName() {
        return STEP_TYPE_NAME;
    }
}
