/*
 * Checks the document's bankkontonr field as a warning-level exit rule. A missing value passes.
 * Any other value is first cleaned with BankAccountField.cleanBankAccountNo and passes unless
 * BankAccountField.isInvalidBankAccount reports the cleaned form invalid.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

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
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject step, Workflow flow) {
        // The lookup result is cast to String, so for this STRING field it must return a String or
        // null.
        String bankkonto = (String) field.getFieldValue(doc, new StepField("bankkontonr", FieldType.STRING));

        // Bankkonto is not defined. Then it is "not" incorrect.
        if (bankkonto == null) {
            return true;
        }

        // Cleaning runs before the check, so the validator only sees the normalised form. An empty
        // string is not caught by the null test above and goes on to the validator.
        String cleanedBankKonto = BankAccountField.cleanBankAccountNo(bankkonto);

        return !BankAccountField.isInvalidBankAccount(cleanedBankKonto);
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("bankkontonr");
    }

    @Override
    public boolean isWarning() {
        return true;
    }

    @Override
    public boolean isExitRule() {
        return true;
    }
}
