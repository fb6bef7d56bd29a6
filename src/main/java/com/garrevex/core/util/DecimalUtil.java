/*
 * Shared two-decimal patterns with digit grouping; main prints sample currency outputs for a few
 * values.
 */
package com.garrevex.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalUtil{

	public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("###,##0.00");
	public static final DecimalFormat CURRENCY_FORMAT = new DecimalFormat("###,##0.00 \u00a4");

	public static void main(String[] args){
		System.out.println(DecimalUtil.CURRENCY_FORMAT.format(new BigDecimal("100.00")));
		System.out.println(DecimalUtil.CURRENCY_FORMAT.format(new BigDecimal("10000")));
		// With two fraction digits and the default HALF_EVEN rounding, 0.00001 prints as 0.00.
		System.out.println(DecimalUtil.CURRENCY_FORMAT.format(new BigDecimal("0.00001")));
		System.out.println(DecimalUtil.CURRENCY_FORMAT.format(new BigDecimal("-100.00")));

	}
}
