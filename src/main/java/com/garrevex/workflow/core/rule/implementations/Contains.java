/*
 * Tests whether the value's text contains the first compare value's text, ignoring case.
 * BigDecimal and Integer values are turned into text with toString first, so 120 contains 12.
 * Dates never match, and booleans are compared with ==. The name doubles as the id.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class Contains implements Operation {

	@Override
	public int getNumberOfParams() {
		return 1;
	}

	/**
	 * Both sides are lowercased, so "Abc" contains "bC". A null on either side throws
	 * NullPointerException.
	 */
	private boolean validateStringValue(final String value,
			final String compareValue) {
		return value.toLowerCase().contains(compareValue.toLowerCase());
	}

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		return validateStringValue(value, compareValue[0]);
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		// BigDecimal text keeps its scale, so 1.50 contains 1.5 but 1.5 does not contain 1.50.
		return validateStringValue(value.toString(), compareValue[0].toString());
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return validateStringValue(value.toString(), compareValue[0].toString());
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		// not supported for dates
		return false;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		return value == compareValue[0];
	}

	@Override
	public String getName() {
		return "Inneholder";
	}

	@Override
	public String getId() {
		return getName();
	}

}
