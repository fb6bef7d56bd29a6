/*
 * Validation rule that rejects a document whose integer field "foringsaar" is not later than the
 * year from Workbench.getFirma().getAvsluttetregnskapsaar(), optionally letting an empty year
 * through.
 */
package com.garrevex.workflow.flow.validation;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.List;

public class ForingCanNotBeInClosedYear implements CustomRule {

	/**
	 * When true, a null or zero year passes without being checked; when false, a null year fails.
	 */
	boolean allowNoYear = false;

	public ForingCanNotBeInClosedYear(){
		this(false);
	}
	public ForingCanNotBeInClosedYear(boolean allowNoYear) {
		this.allowNoYear = allowNoYear;
	}

	@Override
	public String getName() {
		return "Faktura kan ikke føres mot avsluttet regnskapsår";
	}

	@Override
	public boolean validate(wf_documentObject document,
			StepFieldLookup field,
			wf_stepObject currentStep, Workflow workflow) {

		Integer year = (Integer) field.getFieldValue(document, new StepField("foringsaar", FieldType.INTEGER));

		// With the closed year at N, a year of N fails and N+1 passes; a year of 0 fails too,
		// unless allowNoYear is set.
		if (!allowNoYear || (year != null && year != 0)) {
			int avsluttetregnskapsaar = Workbench.getFirma().getAvsluttetregnskapsaar();
			if (year == null) {
				return false;
			} else {
				return year > avsluttetregnskapsaar;
			}
		} else {
			return true;
		}

	}

	@Override
	public List<String> indicatorField() {
		// All three field names are returned, not only "foringsaar", the one field the check
		// reads.
		return Arrays.asList("foringsaar", "foring", "fakturadato");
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
