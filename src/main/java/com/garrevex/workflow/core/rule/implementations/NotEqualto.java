package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Passes when a value differs from the first compare value, meaning compareTo is nonzero
 * (compareToIgnoreCase for strings). It covers every supported type. Unlike the other operations,
 * the id comes from a static constant holding the same text as the name.
 */
public class NotEqualto implements Operation {
	/**
	 * Returned by getId. Being public and static, it can be read without an instance.
	 */
	public static final String operatorId = "Ulik";

	@Override
	public boolean validateStringValue(String value, String[] compareValue) {
		// Case differences do not count, so "Abc" against "aBC" fails.
		return value.compareToIgnoreCase(compareValue[0]) != 0;
	}

	@Override
	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue) {
		return value.compareTo(compareValue[0]) != 0;
	}

	@Override
	public boolean validateIntegerValue(Integer value, Integer[] compareValue) {
		return value.compareTo(compareValue[0]) != 0;
	}

	@Override
	public boolean validateDateValue(Date value, Date[] compareValue) {
		return value.compareTo(compareValue[0]) != 0;
	}

	@Override
	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue) {
		return value.compareTo(compareValue[0]) != 0;
	}

	@Override
	public String getName() {
		return "Ulik";
	}

	@Override
	public int getNumberOfParams() {
		return 1;
	}

	@Override
	public String getId() {
		return operatorId;
	}

}
