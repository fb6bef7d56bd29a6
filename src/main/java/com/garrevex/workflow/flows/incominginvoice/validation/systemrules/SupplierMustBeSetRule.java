/*
 * Blocks an incoming invoice unless it has a non-zero supplier id that ExistCache reports as
 * existing under "leverandor". Failures are reported on the supplier id, the combined id-and-name
 * field and the supplier name field.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.services.cache.ExistCache;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.List;

public class SupplierMustBeSetRule implements CustomRule {

    @Override
    public String getName() {
        return "Leverandør må være satt";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        Integer leverandorId = (Integer)field.getFieldValue(doc, new StepField("leverandorid", FieldType.INTEGER));
        // Null and zero both mean no supplier is chosen, and both fail the rule.
        if(leverandorId == null || leverandorId == 0) {
            return false;
        }
        // An id that is set but unknown to the cache also fails, so a stale or mistyped id is
        // caught here.
        if(!ExistCache.getInstance().exists("leverandor", leverandorId.intValue())) {
            return false;
        }

        return true;
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList(new String[]{"leverandorid", "supplierIdAndName", "leverandornavn"});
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
