/*
 * Passes when a value sorts strictly after the first compare value for every supported type.
 * Strings are compared ignoring case. Only index 0 of the compare array is read, and the name
 * doubles as the id.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class GreaterThan implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// Strings are ordered by character after case folding, not by number. So "b" is greater
		// than "A", but "10" is not greater than "9" because '1' sorts before '9'.
		return value.compareToIgnoreCase(compareValue[0]) > 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return value.compareTo(compareValue[0]) > 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return value.compareTo(compareValue[0]) > 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) > 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		// Boolean.compareTo ranks true above false, so only true against false passes.
		return value.compareTo(compareValue[0]) > 0;
	}

	@Override
	public String getName() {
		return ">";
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
