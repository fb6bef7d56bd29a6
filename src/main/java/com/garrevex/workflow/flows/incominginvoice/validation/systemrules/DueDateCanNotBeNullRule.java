/*
 * Blocks an incoming invoice that has no due date, unless its amount is negative. The failure is
 * reported on the forfallsdato field.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DueDateCanNotBeNullRule implements CustomRule {

    @Override
    public String getName() {
        return "Forfallsdato må være satt";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        BigDecimal fakturabelop = (BigDecimal)field.getFieldValue(doc, new StepField("fakturabelop", FieldType.BIGDECIMAL));
        // A negative amount skips the requirement. A zero or null amount still requires a due
        // date.
        if (fakturabelop != null && fakturabelop.signum() < 0) {
            return true;
        }

        Date forfallsdato = (Date)field.getFieldValue(doc, new StepField("forfallsdato", FieldType.DATE));
        // Only the presence of a due date is checked here; its value is not compared with
        // anything.
        return forfallsdato != null;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList(new String[]{"forfallsdato"});
    }

    @Override
    public boolean isWarning() {
        return false;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }

}
