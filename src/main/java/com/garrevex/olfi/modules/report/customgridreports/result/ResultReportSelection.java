/*
 * Mutable bean of options for the result report: a year with a from and a to period, a budget id,
 * a grouping column from ResultReportUiHelper.ReportGrouping, a profile, a currency with its
 * factor, a rounding, and two flags. Only the no-argument constructor exists, so callers fill it
 * through setters. Nothing here checks that fromPeriode is not above toPeriode or that the strings
 * are non-null.
 */
package com.garrevex.olfi.modules.report.customgridreports.result;

import com.garrevex.core.patterns.RoundingTypes;

import java.math.BigDecimal;

public class ResultReportSelection {
	/**
	 * Starts at 0 until set, as do both period fields.
	 */
	private int year;

	private int fromPeriode;
	private int toPeriode;

	/**
	 * Null until set, like the profile and currency strings.
	 */
	private String budgetId;
	private ResultReportUiHelper.ReportGrouping groupingColumn;
	private String profile;
	private String currency;
	/**
	 * Null until set, and no code here applies the factor to any amount.
	 */
	private BigDecimal currencyFactor;
	private RoundingTypes rounding;
	/**
	 * Both flags start as false.
	 */
	private boolean negateAmounts;
	private boolean showAllAccounts;

	public ResultReportSelection() {
		super();
	}

	public String getBudgetId() {
		return budgetId;
	}

	public void setBudgetId(String budgetId) {
		this.budgetId = budgetId;
	}

	public int getFromPeriode() {
		return fromPeriode;
	}

	public void setFromPeriode(int fromPeriode) {
		this.fromPeriode = fromPeriode;
	}

	public ResultReportUiHelper.ReportGrouping getGroupingColumn() {
		return groupingColumn;
	}

	public void setGroupingColumn(ResultReportUiHelper.ReportGrouping groupingColumn) {
		this.groupingColumn = groupingColumn;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public int getToPeriode() {
		return toPeriode;
	}

	public void setToPeriode(int toPeriode) {
		this.toPeriode = toPeriode;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public RoundingTypes getRounding() {
		return rounding;
	}

	public void setRounding(RoundingTypes rounding) {
		this.rounding = rounding;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getCurrencyFactor() {
		return currencyFactor;
	}

	public void setCurrencyFactor(BigDecimal currencyFactor) {
		this.currencyFactor = currencyFactor;
	}

	public boolean isNegateAmounts() {
		return negateAmounts;
	}

	public void setNegateAmounts(boolean negateAmounts) {
		this.negateAmounts = negateAmounts;
	}

	public boolean isShowAllAccounts() {
		return showAllAccounts;
	}

	public void setShowAllAccounts(boolean showAllAccounts) {
		this.showAllAccounts = showAllAccounts;
	}

}
