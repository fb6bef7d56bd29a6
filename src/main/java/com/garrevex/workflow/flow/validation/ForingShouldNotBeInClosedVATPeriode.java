/*
 * Warning-level exit rule that flags a posting whose year and period fall in a VAT term for which
 * ClosedVatPeriodeCache reports true. The period is turned into a term number using the company's
 * months-per-term setting from Workbench.getFirma(). The (year, term) pair is then looked up in a
 * cache held by this rule instance.
 */
package com.garrevex.workflow.flow.validation;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.CustomRule;
import com.garrevex.workflow.core.rule.FieldType;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.Arrays;
import java.util.List;

public class ForingShouldNotBeInClosedVATPeriode implements CustomRule {

	/**
	 * Each rule instance owns its own cache, so loaded results are reused only by validations
	 * through the same instance.
	 */
	private ClosedVatPeriodeCache cache = new ClosedVatPeriodeCache();
	private boolean allowNoPeriode;

	public ForingShouldNotBeInClosedVATPeriode() {
		this(false);
	}

	public ForingShouldNotBeInClosedVATPeriode(boolean allowNoPeriode) {
		this.allowNoPeriode = allowNoPeriode;
	}

	@Override
	public String getName() {
		return "Faktura bør ikke føres mot avsluttet momstermin";
	}

	@Override
	public boolean validate(wf_documentObject document, StepFieldLookup field, wf_stepObject currentStep,
			Workflow workflow) {

		Integer year = (Integer) field.getFieldValue(document, new StepField("foringsaar", FieldType.INTEGER));
		Integer periode = (Integer) field.getFieldValue(document, new StepField("foringsperiode", FieldType.INTEGER));

		if (allowNoPeriode && year != null && periode != null && year == 0 && periode == 0) {
			return true;
		}

		if (year == null || periode == null || year <= 0 || periode <= 0) { // missing year or period is not checked here
			return true;
		}

		int termin = translatePeriodToTerm(periode);
		// The cached Boolean is unboxed, and the rule passes only when the lookup returned false.
		boolean periodeClosed = cache.get(new Pair<Integer, Integer>(year, termin));
		return !periodeClosed;

	}

	@Override
	public List<String> indicatorField() {
		return Arrays.asList("foringsaar", "foringsperiode", "fakturadato");
	}

	@Override
	public boolean isWarning() {
		return true;
	}

	@Override
	public boolean isExitRule() {
		return true;
	}

	private static int translatePeriodToTerm(int month) {
		int mvaTermin = Workbench.getFirma().getMvatermin();
		return translatePeriodToTerm(month, mvaTermin);
	}

	private static int translatePeriodToTerm(int month, int monthsPerTerm) {
		// Rounds month / monthsPerTerm up. With 2 months per term, month 3 gives 1 + 1 = 2 and
		// month 4 gives 2 + 0 = 2. With 1 month per term, the term equals the month.
		return (month / monthsPerTerm) + ((month % monthsPerTerm) > 0 ? 1 : 0);
	}

}
