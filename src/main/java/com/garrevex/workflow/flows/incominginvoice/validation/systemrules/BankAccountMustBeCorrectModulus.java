/*
 * Warns when an incoming invoice's bank account number fails
 * BankAccountField.isInvalidBankAccount. The number is first cleaned with cleanBankAccountNo, and
 * only the cleaned form is checked. A missing number passes, and because isWarning returns true, a
 * failure notifies the user without blocking.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.util.Arrays;
import java.util.List;

public class BankAccountMustBeCorrectModulus implements CustomRule {

    @Override
    public String getName() {
        return "Bankkonto bør validere modulus 11 (Norsk bank) eller 97 (IBAN)";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        String bankkontonr = (String)field.getFieldValue(doc, new StepField("bankkontonr", FieldType.STRING));
        // Only null is skipped here, so an empty string still goes through cleaning and the
        // validity check.
        if(bankkontonr == null) {
            return true;
        }
        // The validity check sees only the cleaned form, never the raw input.
        String value = BankAccountField.cleanBankAccountNo(bankkontonr);
        return !BankAccountField.isInvalidBankAccount(value);
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList(new String[]{"bankkontonr"});
    }

    @Override
    public boolean isWarning() {
        // Always set to true, since it should not block, just notify.
        return true;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }

}
