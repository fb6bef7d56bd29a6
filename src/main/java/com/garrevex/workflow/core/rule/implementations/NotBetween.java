package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Passes when a value is at or below the first compare value, or at or above the second. This
 * holds for strings (ignoring case), BigDecimals, Integers and Dates. The boolean variant always
 * returns false, and the name doubles as the id.
 */
public class NotBetween implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// With bounds "b" and "d", "B" and "D" pass because the ends are included, while "c"
		// fails.
		return value.compareToIgnoreCase(compareValue[0]) <= 0
				|| value.compareToIgnoreCase(compareValue[1]) >= 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return value.compareTo(compareValue[0]) <= 0
				|| value.compareTo(compareValue[1]) >= 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		// With bounds 10 and 20, the values 5, 10, 20 and 25 pass, and only 11 through 19 fail.
		return value.compareTo(compareValue[0]) <= 0
				|| value.compareTo(compareValue[1]) >= 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) <= 0
				|| value.compareTo(compareValue[1]) >= 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		return false;
	}

	@Override
	public String getName() {
		return "Ikke mellom";
	}

	@Override
	public int getNumberOfParams() {
		return 2;
	}

	@Override
	public String getId() {
		return getName();
	}

}
