/*
 * Fails a document whose "foringsaar" field is not later than the company's closed accounting year
 * from Workbench.getFirma(). The allowNoYear flag lets a year of zero pass instead. The rule
 * reports an error rather than a warning, acts as an exit rule, and names three fields as
 * indicators.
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
	 * When true, a year of 0 passes without comparing it to the closed year; the no-argument
	 * constructor leaves this false.
	 */
	boolean allowNoYear;

	public ForingCanNotBeInClosedYear() {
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
	public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep,
			Workflow workflow) {
		Integer year = (Integer) field.getFieldValue(document, new StepField("foringsaar", FieldType.INTEGER));

		if (allowNoYear && year == 0) {
			return true;
		}
		int avsluttetregnskapsaar = Workbench.getFirma().getAvsluttetregnskapsaar();
		// Strictly greater: with a closed year of N, a year of N fails as well as any earlier
		// year, and only N+1 or later passes.
		return year > avsluttetregnskapsaar;
	}

	@Override
	public List<String> indicatorField() {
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
