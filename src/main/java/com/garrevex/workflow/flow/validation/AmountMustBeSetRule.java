/*
 * Error-level exit rule that fails when the invoice amount field "fakturabelop" is missing or
 * equal to zero. Its indicator is placed on "MVA_1_GRL".
 */
package com.garrevex.workflow.flow.validation;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Validation rule which checks that the field fakturabelop is != 0
 * 
 */
public class AmountMustBeSetRule implements CustomRule {

	@Override
	public String getName() {
		return "Beløp må være satt";
	}

	@Override
	public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep,
			Workflow workflow) {
		BigDecimal fakturabelop = (BigDecimal) field.getFieldValue(document, new StepField("fakturabelop", FieldType.BIGDECIMAL));
		// compareTo is used rather than equals, so zero at any scale, such as 0.00, counts as
		// zero. Negative amounts pass.
		if (fakturabelop == null || fakturabelop.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}
		return true;
	}

	@Override
	public List<String> indicatorField() {
		return Arrays.asList("MVA_1_GRL");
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
