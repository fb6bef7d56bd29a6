/*
 * Contract for each rule operation: one check per value type, each taking the value and an array
 * of compare values. It also exposes a display name, an id and the number of compare values
 * expected.
 */
package com.garrevex.workflow.core.rule.implementations;

import java.math.BigDecimal;
import java.util.Date;

public interface Operation {

	/**
	 * Implementations read index 0, or indexes 0 and 1, without checking the array length.
	 * getNumberOfParams states how many entries they need.
	 */
	public boolean validateStringValue(String value, String[] compareValue);

	public boolean validateBigDecimalValue(BigDecimal value,
			BigDecimal[] compareValue);

	public boolean validateIntegerValue(Integer value, Integer[] compareValue);

	public boolean validateDateValue(Date value, Date[] compareValue);

	public boolean validateBooleanValue(Boolean value, Boolean[] compareValue);

	// -1 means any number of compare values
	public int getNumberOfParams();

	public String getName();

	public String getId();
	
}
