/*
 * Blocks an incoming invoice whose bank account number is not linked to any supplier. The rule
 * passes when no supplier is set or no account number is entered. Otherwise it fails unless the
 * document's bankkonto_leverandor_id field holds a positive id. The failure is reported on the
 * bankkontonr field.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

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
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        // A null or zero leverandorid means no supplier is set, so the rule passes.
        Integer leverandorId = (Integer)field.getFieldValue(doc, new StepField("leverandorid", FieldType.INTEGER));
        if(leverandorId == null || leverandorId == 0) {
            return true;
        }
        String bankkontonr = (String)field.getFieldValue(doc, new StepField("bankkontonr", FieldType.STRING));
        // Null and empty account numbers both pass, because there is no account to match.
        if(bankkontonr == null || bankkontonr.isEmpty()) {
            return true;
        }
        Integer firmaleverandorId = (Integer)field.getFieldValue(doc, new StepField("bankkonto_leverandor_id", FieldType.INTEGER));
        // Null, zero or a negative id fails the rule. The check only requires that the account
        // belongs to some supplier, and the id is not compared with leverandorId here.
        return firmaleverandorId != null && firmaleverandorId > 0;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList(new String[]{"bankkontonr"});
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
