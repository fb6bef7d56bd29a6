/*
 * Mutable holder for one BigDecimal value, null until set, with a plain getter and setter.
 */
package com.garrevex.config.wrapper;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class BigDecimalStorer {

	private BigDecimal BigDecimalValue = null;

	public BigDecimal getBigDecimalValue() {
		return BigDecimalValue;
	}

	public void setBigDecimalValue(BigDecimal BigDecimalValue) {
		this.BigDecimalValue = BigDecimalValue;
	}
	
}
