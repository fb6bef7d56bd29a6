/*
 * Passes when a value equals the first compare value, meaning compareTo returns zero
 * (compareToIgnoreCase for strings). It covers strings, BigDecimals, Integers, Dates and Booleans.
 * Only index 0 of the compare array is read.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class EqualTo implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		return value.compareToIgnoreCase(compareValue[0]) == 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		// compareTo ignores scale, so 2.0 equals 2.00 here, while BigDecimal.equals would treat
		// them as different.
		return value.compareTo(compareValue[0]) == 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return value.compareTo(compareValue[0]) == 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) == 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		return value.compareTo(compareValue[0]) == 0;
	}

	@Override
	public String getName() {
		return "Lik";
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
