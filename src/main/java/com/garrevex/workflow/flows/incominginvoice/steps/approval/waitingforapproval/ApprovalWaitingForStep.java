/*
 * Registers the "Ventende" invoice workflow step, where documents sit while they wait for a user
 * to approve them. The class inherits its inbox behaviour from InboxStep and overrides only
 * identity, colours, help text and the UI component it builds. Every navigation and editing flag
 * returns false, so documents can neither be moved into this step nor moved on from it by hand.
 * Each call to getUIComponent builds a fresh grid component and records it in the inherited
 * createdInvoiceComponents collection.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxStep;
import com.garrevex.workflow.flows.incominginvoice.ui.InvoiceStandardAbstractGridTableReciepe;

import java.awt.Color;

public class ApprovalWaitingForStep extends InboxStep {
    /**
     * Step type id returned by getStepTypeId; other code can compare a step's type against this
     * constant.
     */
    public static final int INDEX = 50;
    public static final String STEP_TYPE_NAME = "Ventende";
    /**
     * Shared colours, created once, paint this step's entries: a yellow-orange background with
     * black text.
     */
    private static final Color bg = new Color(255, 216, 105);
    private static final Color fg = Color.black;

    public ApprovalWaitingForStep(Workflow aWorkflow) {
        super(aWorkflow);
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
    public StepUiComponent getUIComponent(wf_stepObject aStep) {
        // The grid recipe key is "wfinv2_" followed by the step's db key, so each step gets its
        // own recipe; a step with db key 7 uses "wfinv2_7".
        WaitingForApprovalUIComponent standardInvoiceUiComponent = new WaitingForApprovalUIComponent(workflow, this, aStep, new InvoiceStandardAbstractGridTableReciepe("wfinv2_" + "" + aStep.getDbkey()));
        // Kept in the inherited collection so the step can reach every component it has handed
        // out.
        createdInvoiceComponents.add(standardInvoiceUiComponent);
        return standardInvoiceUiComponent;
    }

    @Override
    public String getShortHelpText() {
        // Fixed Norwegian help text describing the waiting status, how to show the waiting
        // approvers as a table column, and how to add hidden columns.
        return "Dokumenter som ligger i denne statusen venter på en bruker som skal attestere. " +
              "Det er mulig å vise brukerene direkte i tabellform, men dette koster litt ekstra datbasetrafikk " +
              "og bilde kan bli tregere.\n" +
              "\n" +
              "Dersom du ønsker å hente inn attestasjonsdata kan du sette opp dette i Fil->klient innstillinger " +
              "-> hent attestasjonsbrukere, deretter legger du til kolonnen \"Attestasjon venter\" på metoden beksrevet under..\n" +
              "\n" +
              "\n" +
              "Som i alle tabeller i Norvento er det mulig å sette opp tabellen selv ved f.eks å legge " +
              "til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse " +
              "tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
    }

    /**
     * The five flags below all return false, which blocks choosing this step as a next step, child
     * steps, setting a next step, drag and drop, and manual navigation.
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

    /**
     * Overridden with an empty body, so this step installs no system validation rules.
     */
    @Override
    protected void installSystemValidationRules() {

    }
}
