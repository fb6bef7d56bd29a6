package com.garrevex.workflow.core.step;

import com.garrevex.workflow.flow.SystemStep;

/**
 * Steps defineres som statisk flyt til dokumentet skal ta eller kan ta
 * underveis i arbeidsflyten.<br>
 *
 */
public interface StepFactory {

    /**
     * Finn skritt type for systemskrittet
     */
    StepType getStepType(SystemStep step);
}
