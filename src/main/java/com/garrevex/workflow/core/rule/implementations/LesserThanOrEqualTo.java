/*
 * Passes only when a value sorts strictly before the first compare value, so equal values fail.
 * Strings are compared ignoring case. Only index 0 of the compare array is read, and the name
 * doubles as the id.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class LesserThanOrEqualTo implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// "a" against "b" passes, but "abc" against "ABC" gives 0 and fails.
		return value.compareToIgnoreCase(compareValue[0]) < 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return value.compareTo(compareValue[0]) < 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return value.compareTo(compareValue[0]) < 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) < 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		// Only false against true passes.
		return value.compareTo(compareValue[0]) < 0;
	}

	@Override
	public String getName() {
		return "<";
	}

	@Override
	public int getNumberOfParams() {
		return 1;
	}

	@Override
	public String getId() {
		return getName();
	}

}
