/*
 * Checks whether a value lies in an inclusive range whose lower bound is the first compare value
 * and whose upper bound is the second. It does this for strings, BigDecimals, Integers and Dates.
 * Strings are compared ignoring case, and the boolean variant always returns false. The display
 * name is also returned as the id.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class Between implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// Both ends count as inside. With bounds "b" and "d", "B" and "D" pass, while "e" fails
		// the second test.
		return value.compareToIgnoreCase(compareValue[0]) >= 0
				&& value.compareToIgnoreCase(compareValue[1]) <= 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return value.compareTo(compareValue[0]) >= 0
				&& value.compareTo(compareValue[1]) <= 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return value.compareTo(compareValue[0]) >= 0
				&& value.compareTo(compareValue[1]) <= 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) >= 0
				&& value.compareTo(compareValue[1]) <= 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		return false;
	}

	@Override
	public String getName() {
		return "Mellom";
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
