/*
 * Blocks an incoming invoice whose due date falls before its invoice date. Invoices with a
 * negative amount skip the check entirely. For all other invoices both dates must be present, and
 * the failure is reported on forfallsdato.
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

public class DueDateCanNotBeBeforeInvoiceDate implements CustomRule {

    @Override
    public String getName() {
        return "Forfallsdato kan ikke være før fakturadato";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        BigDecimal fakturabelop = (BigDecimal)field.getFieldValue(doc, new StepField("fakturabelop", FieldType.BIGDECIMAL));
        // A negative amount, for example -100 with signum -1, passes at once. A zero or null
        // amount still goes through the date comparison.
        if (fakturabelop != null && fakturabelop.signum() < 0) {
            return true;
        }

        Date invoiceDate = (Date)field.getFieldValue(doc, new StepField("fakturadato", FieldType.DATE));
        Date forfallsdato = (Date)field.getFieldValue(doc, new StepField("forfallsdato", FieldType.DATE));
        if (invoiceDate != null && forfallsdato != null) {
            // Date.before is strict and compares full timestamps, so a due date equal to the
            // invoice date passes.
            return !forfallsdato.before(invoiceDate);
        }

        // If either date is missing the rule fails, so this rule also demands both dates for
        // non-negative amounts.
        return false;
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
