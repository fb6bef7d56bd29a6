/*
 * Defines the workflow step that holds documents an approver has rejected, reusing all behaviour
 * of ApprovalWaitingForStep and overriding only identity and policy: type id 60, its display name
 * and colours, a Norwegian help text, and flags that allow manual navigation and child steps but
 * forbid choosing it as, or setting, a next step.
 */
package com.garrevex.workflow.flows.other.steps.approval;

import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.ApprovalWaitingForStep;

import java.awt.Color;

public class ApprovalRejectedStep extends ApprovalWaitingForStep {

    /**
     * Step type id; ApprovalStatusFixer uses it as the upper bound when picking steps whose
     * approval jobs get reset, so changing it moves that threshold too.
     */
    public final static int INDEX = 60;
    public final static String STEP_TYPE_NAME = "Avvist";
    private static final Color bg = new Color(238, 149, 151);
    private static final Color fg = Color.BLACK;

    public ApprovalRejectedStep(Workflow wfHandler) {
        super(wfHandler);
    }

    @Override
    public int getStepTypeId() {
        return INDEX;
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
    public String getName() {
        return STEP_TYPE_NAME;
    }

    @Override
    public String getShortHelpText() {
        String str = "Dokumenter som ligger i denne statusen har blitt avvist av en attestant. Du må ta stilling til om dokumentet skal slettes eller endres og sendes til en ny attestasjonsrunde.";
        str += "\n\n";
        str += "\nSom i alle tabeller i Garrevex er det mulig å sette opp tabellen selv ved f.eks å legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
        return str;
    }

    @Override
    public boolean isAllowAsNextStep() {
        return false;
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
        return true;
    }
}
