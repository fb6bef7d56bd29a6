/*
 * Warning-level exit rule that expects "forfallsdato" to come after "fakturadato". Documents with
 * a negative "fakturabelop" are exempt, and a missing amount does not exempt them.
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
import java.util.Date;
import java.util.List;

public class DueDateShouldBeAfterInvoiceDate implements CustomRule {

	@Override
	public String getName() {
		return "Forfallsdato er normalt etter fakturadato";
	}

	@Override
	public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep,
			Workflow workflow) {

		// if amount is < 0, then we don't use this rule.
		BigDecimal amount = (BigDecimal) field.getFieldValue(document, new StepField("fakturabelop", FieldType.BIGDECIMAL));
		if (amount != null && amount.signum() < 0) {
			return true;
		}

		Date invoiceDate = (Date) field.getFieldValue(document, new StepField("fakturadato", FieldType.DATE));
		Date dueDate = (Date) field.getFieldValue(document, new StepField("forfallsdato", FieldType.DATE));

		if (invoiceDate == null || dueDate == null) {
			// Missing either date fails the rule rather than skipping it.
			return false;
		}

		// Strictly after: equal Date values fail. Because Date compares to the millisecond, a due
		// date later on the same day still passes.
		return dueDate.after(invoiceDate);
	}

	@Override
	public List<String> indicatorField() {
		return Arrays.asList("forfallsdato");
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
