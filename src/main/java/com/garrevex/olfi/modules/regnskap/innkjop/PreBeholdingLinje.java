/*
 * Holds one received line while PreBeholdingFactory prices and posts it: the order line, the
 * received quantity, the two account numbers found for its item, and the computed unit cost and
 * total. Fields start at zero or null until fixList fills them.
 */
package com.garrevex.olfi.modules.regnskap.innkjop;

import com.garrevex.dataObjects.linjeObject;

import java.math.BigDecimal;

public class PreBeholdingLinje {

	linjeObject linje = null;

	BigDecimal antall = BigDecimal.ZERO;

	/**
	 * Unit cost as set by fixList. It is either the order line amount divided by its quantity, or
	 * the item's standard cost.
	 */
	BigDecimal belop = BigDecimal.ZERO;
	/**
	 * Unit cost times the received quantity. It becomes both the posting amount, taken as an
	 * absolute value, and the log row's total.
	 */
	BigDecimal total_belop = BigDecimal.ZERO;

	public BigDecimal getTotal_belop() {
		return total_belop;
	}

	public void setTotal_belop(BigDecimal total_belop) {
		this.total_belop = total_belop;
	}

	/**
	 * Stock-change account, which receives the debit entry.
	 */
	int beholdning_konto = 0;
	/**
	 * Pre-registration account, which receives the credit entry.
	 */
	int pre_reg = 0;

	public int getBeholdning_konto() {
		return beholdning_konto;
	}

	public void setBeholdning_konto(int beholdning_konto) {
		this.beholdning_konto = beholdning_konto;
	}

	public BigDecimal getBelop() {
		return belop;
	}

	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}

	public int getPre_reg() {
		return pre_reg;
	}

	public void setPre_reg(int pre_reg) {
		this.pre_reg = pre_reg;
	}

	public BigDecimal getAntall() {
		return antall;
	}

	public void setAntall(BigDecimal antall) {
		this.antall = antall;
	}

	public linjeObject getLinje() {
		return linje;
	}

	public void setLinje(linjeObject linje) {
		this.linje = linje;
	}

}
