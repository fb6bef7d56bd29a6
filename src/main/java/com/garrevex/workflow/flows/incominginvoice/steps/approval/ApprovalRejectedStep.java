/*
 * Workflow step for documents an approver has rejected. It reuses the behaviour of
 * ApprovalWaitingForStep and overrides only its identity and display: type id 60, name, a light
 * red background, black text and the help text. Its flags keep it from being picked as a next step
 * or from setting one itself, but they allow child steps and manual navigation, so documents can
 * only be moved out by hand.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval;

import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.ApprovalWaitingForStep;

import java.awt.Color;

public class ApprovalRejectedStep extends ApprovalWaitingForStep {

    /**
     * Changing this id does not change the fixed limit 60 in ApprovalStatusFixer's query.
     */
    public final static int INDEX = 60;
    public static final String STEP_TYPE_NAME = "Avvist";
    private final static Color bg = new Color(238, 149, 151);
    private final static Color fg = Color.BLACK;

    public ApprovalRejectedStep(Workflow handler) {
        super(handler);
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
        return "Dokumenter som ligger i denne statusen har blitt avvist av en attestant. Du m\u00e5 ta stilling til om dokumentet skal slettes eller endres og sendes til en ny attestasjonsrunde.\n\n\nSom i alle tabeller i Garrevex er det mulig \u00e5 sette opp tabellen selv ved f.eks \u00e5 legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. Bare trykk p\u00e5 kolonneoppsettsknappen til h\u00f8yre over scroll opp i tabellen.";
    }

    /**
     * False together with isAllowSetNextStep: the step is neither offered as a target nor given an
     * automatic successor.
     */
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
