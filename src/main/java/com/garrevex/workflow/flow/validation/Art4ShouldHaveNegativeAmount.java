/*
 * Warning-level exit rule that flags a document whose "art" field is 4 but whose "FAKTURABELOP"
 * amount is missing, zero or positive. Any other art value, or no art value at all, passes. Nine
 * amount fields are named as indicators.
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

public class Art4ShouldHaveNegativeAmount implements CustomRule {

	@Override
	public String getName() {
		return "Art 4 bør ha negativt beløp";
	}

	@Override
	public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep,
			Workflow workflow) {

		Object fieldValue = field.getFieldValue(document, new StepField("art", FieldType.DATE));
		if (fieldValue == null) {
			// A missing art value means there is nothing to check, so the rule passes.
			return true;
		}
		int art = (int) fieldValue;
		if (art == 4) {
			BigDecimal amount = (BigDecimal) field.getFieldValue(document,
					new StepField("FAKTURABELOP", FieldType.BIGDECIMAL));
			// signum() < 0 requires a strictly negative amount: -100 passes, while 0, 100 and a
			// missing amount fail.
			return amount != null && amount.signum() < 0;
		}

		return true;
	}

	@Override
	public List<String> indicatorField() {
		return Arrays.asList("FAKTURABELOP", "MVA_1_GRL","MVA_2_GRL","MVA_3_GRL", "MVA_4_GRL", "MVA_5_GRL", "MVA_6_GRL", "grossAmount", "netAmount");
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
