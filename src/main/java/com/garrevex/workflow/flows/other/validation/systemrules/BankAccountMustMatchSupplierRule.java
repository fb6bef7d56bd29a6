/*
 * Blocking exit rule on bankkontonr. It passes when the supplier id is 0 or when the bank account
 * is null or empty. Otherwise it requires bankkonto_leverandor_id to be present and above zero.
 * The checks run in that order, so a blank account never reaches the third lookup.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.List;

public class BankAccountMustMatchSupplierRule implements CustomRule {

    @Override
    public String getName() {
        return "Bankkonto må stemme med leverandør";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject step, Workflow flow) {
        // If no supplier is set, bypass the bank account validation
        Integer leverandorId = (Integer) field.getFieldValue(doc, new StepField("leverandorid", FieldType.INTEGER));
        // A supplier id of 0 counts as no supplier, and the rule passes before any bank account
        // field is read.
        if (leverandorId == 0) {
            return true;
        }

        // If bank account is not (yet) set, bypass the bank account validation
        String bankkontonr = (String) field.getFieldValue(doc, new StepField("bankkontonr", FieldType.STRING));
        if (bankkontonr == null || bankkontonr.isEmpty()) {
            return true;
        }

        Integer bankkontoLeverandorId = (Integer) field.getFieldValue(doc, new StepField("bankkonto_leverandor_id", FieldType.INTEGER));
        // The value is only tested for being positive, not compared with leverandorid. For
        // example, null or 0 fails, and 15 passes whatever the supplier id is.
        return (bankkontoLeverandorId != null && bankkontoLeverandorId > 0);
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("bankkontonr");
    }

    @Override
    public boolean isWarning() {
        // Unlike BankAccountMustBeCorrectModulus on the same field, this rule reports itself as
        // not a warning.
        return false;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }
}
