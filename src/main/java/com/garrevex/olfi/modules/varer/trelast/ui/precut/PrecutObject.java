/*
 * Holds one precut line: a piece count and a length, plus a total that is recomputed whenever
 * count or length is set.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.precut;

import java.math.BigDecimal;

public class PrecutObject {

	private int count;
	private BigDecimal length;
	private BigDecimal total;

	String fremmedreflinjenr;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		setTotalValue();
	}

	public BigDecimal getLength() {
		return length;
	}

	public void setLength(BigDecimal length) {
		this.length = length;
		setTotalValue();
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public String getFremmedreflinjenr() {
		return fremmedreflinjenr;
	}

	public void setFremmedreflinjenr(String fremmedreflinjenr) {
		this.fremmedreflinjenr = fremmedreflinjenr;
	}

	/**
	 * Total is length times count, e.g. length 2.4 and count 3 give 7.2; while length is null the
	 * exception is swallowed and total keeps its earlier value.
	 */
	private void setTotalValue() {
		try {
			setTotal(getLength().multiply(new BigDecimal(Integer.toString(getCount()))));
		} catch (Exception e) {}
	}
}
