/*
 * Blocking exit rule that requires leverandorid to be non-null, non-zero and known to ExistCache
 * under the "leverandor" key. A failure is flagged on the id field and on two name fields.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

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
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject step, Workflow flow) {
        Integer supplierId = (Integer) field.getFieldValue(doc, new StepField("leverandorid", FieldType.INTEGER));
        // The && chain short-circuits, so null never reaches intValue() and the cache is only
        // consulted for a real id. For example, 0 fails without a cache lookup, and 42 passes only
        // if the cache holds it.
        return supplierId != null && supplierId != 0 && ExistCache.getInstance().exists("leverandor", supplierId.intValue());
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("leverandorid", "supplierIdAndName", "leverandornavn");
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
