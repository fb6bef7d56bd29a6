/*
 * Holds one line of a saldo report as a JavaBean: a period, a name, the amount, and its comparison
 * with budget and with last year as absolute and percent differences. It does no arithmetic; every
 * diff and percent is stored exactly as a caller sets it.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import java.math.BigDecimal;

public class SaldoRow {
	
	/**
	 * Defaults to 0 until set; the BigDecimal fields start as null, so readers must allow for
	 * unset values.
	 */
	private int periode;
	private String name;
	private BigDecimal amount;
	private BigDecimal budgetAmount;
	/**
	 * Nothing here derives this from amount and budgetAmount, so the caller keeps them consistent.
	 */
	private BigDecimal budgetDiff;
	private BigDecimal budgetDiffPercent;
	private BigDecimal amountLastYear;
	private BigDecimal amountLastYearDiff;
	private BigDecimal amountLastYearDiffPercent;
	
	public int getPeriode() {
		return periode;
	}
	public void setPeriode(int periode) {
		this.periode = periode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public BigDecimal getBudgetAmount() {
		return budgetAmount;
	}
	public void setBudgetAmount(BigDecimal budgetAmount) {
		this.budgetAmount = budgetAmount;
	}
	public BigDecimal getBudgetDiff() {
		return budgetDiff;
	}
	public void setBudgetDiff(BigDecimal budgetDiff) {
		this.budgetDiff = budgetDiff;
	}
	public BigDecimal getBudgetDiffPercent() {
		return budgetDiffPercent;
	}
	public void setBudgetDiffPercent(BigDecimal budgetDiffPercent) {
		this.budgetDiffPercent = budgetDiffPercent;
	}
	public BigDecimal getAmountLastYear() {
		return amountLastYear;
	}
	public void setAmountLastYear(BigDecimal amountLastYear) {
		this.amountLastYear = amountLastYear;
	}
	public BigDecimal getAmountLastYearDiff() {
		return amountLastYearDiff;
	}
	public void setAmountLastYearDiff(BigDecimal amountLastYearDiff) {
		this.amountLastYearDiff = amountLastYearDiff;
	}
	public BigDecimal getAmountLastYearDiffPercent() {
		return amountLastYearDiffPercent;
	}
	public void setAmountLastYearDiffPercent(BigDecimal amountLastYearDiffPercent) {
		this.amountLastYearDiffPercent = amountLastYearDiffPercent;
	}
}
