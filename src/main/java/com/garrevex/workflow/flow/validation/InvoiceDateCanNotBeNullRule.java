/*
 * Error-level exit rule that fails when the invoice date field "fakturadato" has no value, and
 * uses that same field as its indicator.
 */
package com.garrevex.workflow.flow.validation;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class InvoiceDateCanNotBeNullRule implements CustomRule {

	@Override
	public String getName() {
		return "Fakturadato må være satt";
	}

	@Override
	public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep,
			Workflow workflow) {
		Date fieldValue = (Date) field.getFieldValue(document, new StepField("fakturadato", FieldType.DATE));
		// Only presence is checked; any non-null date passes, whatever its value.
		return fieldValue != null;
	}

	@Override
	public List<String> indicatorField() {
		return Arrays.asList("fakturadato");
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
