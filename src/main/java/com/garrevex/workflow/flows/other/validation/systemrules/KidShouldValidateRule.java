/*
 * Warning-level exit rule on the kid field. A null or empty value passes. Anything else passes
 * only if KidField.isInvalidKid returns false.
 */
package com.garrevex.workflow.flows.other.validation.systemrules;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.flow.editors.KidField;

import java.util.Arrays;
import java.util.List;

public class KidShouldValidateRule implements CustomRule {

    @Override
    public String getName() {
        return "Kid skal være modulus 10 eller 11";
    }

    @Override
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject step, Workflow flow) {
        String kid = (String) field.getFieldValue(doc, new StepField("kid", FieldType.STRING));

        if (kid == null || kid.isEmpty()) {
            return true;
        }

        // Unlike the bank account rule, there is no cleaning step, so the value reaches
        // isInvalidKid exactly as it was read, including any spaces or separators.
        return !KidField.isInvalidKid(kid);
    }

    @Override
    public List<String> indicatorField() {
        return Arrays.asList("KID");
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
