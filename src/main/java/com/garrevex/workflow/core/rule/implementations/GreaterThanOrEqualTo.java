/*
 * Passes when a value sorts at or after the first compare value for every supported type. Strings
 * are compared ignoring case. Only index 0 of the compare array is read, and the name doubles as
 * the id.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class GreaterThanOrEqualTo implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// Strings that differ only in case pass, since "abc" against "ABC" gives 0.
		return value.compareToIgnoreCase(compareValue[0]) >= 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return value.compareTo(compareValue[0]) >= 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return value.compareTo(compareValue[0]) >= 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) >= 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		// true passes against either boolean, and false passes only against false.
		return value.compareTo(compareValue[0]) >= 0;
	}

	@Override
	public String getName() {
		return ">=";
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
