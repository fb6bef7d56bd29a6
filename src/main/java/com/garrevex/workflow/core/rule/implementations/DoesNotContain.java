/*
 * Extends Contains and inverts each inherited result, so a value passes when its text lacks the
 * first compare value's text, ignoring case. Dates are not inverted and still return false.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class DoesNotContain extends Contains {
	@Override
	public int getNumberOfParams() {
		return 1;
	}

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// Calls the public array overload in Contains, which delegates to its private single-value
		// check. "Oslo" with "sl" gives true there and false here.
		return !super.validateStringValue(value, compareValue);
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return !super.validateBigDecimalValue(value, compareValue);
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return !super.validateIntegerValue(value, compareValue);
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		// not supported for dates
		return false;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		return !super.validateBooleanValue(value, compareValue);
	}

	@Override
	public String getName() {
		return "Inneholder ikke";
	}

	@Override
	public String getId() {
		return getName();
	}

}
