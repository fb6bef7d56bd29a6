/*
 * Blocking exit rule that requires forfallsdato to be set. It carries the same exemption as the
 * due-date ordering rule: documents whose fakturabelop is negative pass with or without a due
 * date.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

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
    public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject step, Workflow workflow) {
        BigDecimal fakturabelop = (BigDecimal) field.getFieldValue(document, new StepField("fakturabelop", FieldType.BIGDECIMAL));
        // A null fakturabelop gives no exemption, and neither does zero. For example, -100 passes
        // at once, while 0 still needs a due date.
        if (fakturabelop != null && fakturabelop.signum() < 0) {
            return true;
        }
        Date forfallsDato = (Date) field.getFieldValue(document, new StepField("forfallsdato", FieldType.DATE));
        // Only presence is checked here; how the date compares with fakturadato is left to
        // DueDateCanNotBeBeforeInvoiceDate.
        return forfallsDato != null;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("forfallsdato");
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
