/*
 * Requires forfallsdato to be on or after fakturadato. Documents whose fakturabelop is negative
 * are exempt and always pass. When the amount is not negative, both dates must be present, and the
 * rule fails if either is missing.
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

public class DueDateCanNotBeBeforeInvoiceDate implements CustomRule {

    @Override
    public String getName() {
        return "Forfallsdato kan ikke være før fakturadato";
    }

    @Override
    public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject step, Workflow workflow) {
        BigDecimal fakturabelop = (BigDecimal) field.getFieldValue(document, new StepField("fakturabelop", FieldType.BIGDECIMAL));
        // Only a strictly negative amount skips the check. A null or zero amount falls through to
        // the date comparison. signum tests the sign without regard to the BigDecimal's scale.
        if (fakturabelop != null && fakturabelop.signum() < 0) {
            return true;
        }
        Date fakturaDato = (Date) field.getFieldValue(document, new StepField("fakturadato", FieldType.DATE));
        Date forfallsDato = (Date) field.getFieldValue(document, new StepField("forfallsdato", FieldType.DATE));
        if (fakturaDato != null && forfallsDato != null) {
            // Date.before is strict and compares full instants, so an equal due date passes. For
            // example, invoice and due date both at day 10, midnight, returns true, while a due
            // date of day 9 returns false.
            return !forfallsDato.before(fakturaDato);
        }
        // Reached when either date is null, which makes a missing date a failure.
        return false;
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
