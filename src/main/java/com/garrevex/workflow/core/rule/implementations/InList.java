/*
 * Passes when the value matches any entry of the compare array. A match means compareTo returns
 * zero (compareToIgnoreCase for strings). getNumberOfParams returns -1, so the array may hold any
 * number of entries, and an empty array makes every check return false. The name doubles as the
 * id.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public class InList implements Operation {

	@Override
	public boolean validateStringValue(String value, String[] compareValues) {
		// Scans in order and returns at the first match, so duplicate entries change nothing.
		// "oslo" against ["Bergen", "OSLO"] stops at the second entry.
		for (String compareValue : compareValues) {
			if (value.compareToIgnoreCase(compareValue) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValues) {
		for (BigDecimal compareValue : compareValues) {
			// compareTo is used instead of equals, so 5.0 matches 5.00.
			if (value.compareTo(compareValue) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValues) {
		for (Integer compareValue : compareValues) {
			if (value.compareTo(compareValue) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValues) {
		for (Date compareValue : compareValues) {
			if (value.compareTo(compareValue) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValues) {
		for (Boolean compareValue : compareValues) {
			if (value.compareTo(compareValue) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getName() {
		return "I liste";
	}

	@Override
	public int getNumberOfParams() {
		// Per the interface, -1 means any number of compare values.
		return -1;
	}

	@Override
	public String getId() {
		return getName();
	}

}
