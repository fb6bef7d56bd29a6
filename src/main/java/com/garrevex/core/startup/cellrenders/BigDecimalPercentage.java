package com.garrevex.core.startup.cellrenders;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Simple internal implementation of a class that extends BigDecimal. Has no
 * changes or anything. Used to identify a {@link BigDecimal} value as being
 * a percentage, so that the renderer can identify it properly.
 */
public class BigDecimalPercentage extends BigDecimal {

	/**
	 * Each constructor only passes its arguments on to the matching BigDecimal constructor.
	 */
	public BigDecimalPercentage(long val, MathContext mc) {
		super(val, mc);
	}

	public BigDecimalPercentage(long val) {
		super(val);
	}

	public BigDecimalPercentage(int val, MathContext mc) {
		super(val, mc);
	}

	public BigDecimalPercentage(int val) {
		super(val);
	}

	public BigDecimalPercentage(BigInteger unscaledVal, int scale, MathContext mc) {
		super(unscaledVal, scale, mc);
	}

	public BigDecimalPercentage(BigInteger unscaledVal, int scale) {
		super(unscaledVal, scale);
	}

	public BigDecimalPercentage(BigInteger val, MathContext mc) {
		super(val, mc);
	}

	public BigDecimalPercentage(BigInteger val) {
		super(val);
	}

	public BigDecimalPercentage(double val, MathContext mc) {
		super(val, mc);
	}

	/**
	 * Like BigDecimal(double), this keeps the exact binary value, so 0.1 carries many digits; the
	 * String constructor keeps the written value.
	 */
	public BigDecimalPercentage(double val) {
		super(val);
	}

	public BigDecimalPercentage(String val, MathContext mc) {
		super(val, mc);
	}

	public BigDecimalPercentage(String val) {
		super(val);
	}

	public BigDecimalPercentage(char[] in, MathContext mc) {
		super(in, mc);
	}

	public BigDecimalPercentage(char[] in) {
		super(in);
	}

	public BigDecimalPercentage(char[] in, int offset, int len, MathContext mc) {
		super(in, offset, len, mc);
	}

	public BigDecimalPercentage(char[] in, int offset, int len) {
		super(in, offset, len);
	}
}
