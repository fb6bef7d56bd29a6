/*
 * Warns when an incoming invoice's KID fails KidField.isInvalidKid. A null or empty KID is not
 * checked and passes. Because isWarning returns true, a failure only notifies the user.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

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
    public boolean validate(wf_documentObject doc, StepFieldLookup field, wf_stepObject currentStep, Workflow workflow) {
        String kid = (String)field.getFieldValue(doc, new StepField("kid", FieldType.STRING));
        // The KID is optional here, and only entered values are validated.
        if(kid == null || kid.isEmpty()) {
            return true;
        }
        // The raw value is checked as read, with no cleaning step as the bank account rule has.
        return !KidField.isInvalidKid(kid);
    }

    @Override
    public List<String> indicatorField() {
        // The indicator name is upper case, unlike the lower-case field key read above.
        return Arrays.asList(new String[]{"KID"});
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
