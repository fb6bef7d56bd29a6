/*
 * Carries the options for one saldo report run: year, account, budget id, grouping, profile, a
 * currency string with a BigDecimal factor, a rounding type and two flags. It is a plain mutable
 * bean with no validation and no checks across fields, so a currency without a factor, or a null
 * grouping or rounding, is kept as given.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import com.garrevex.core.patterns.RoundingTypes;

import java.math.BigDecimal;

public class SaldoReportSelection {

	/**
	 * These ints default to 0 when never set, so an unset value cannot be told apart from 0.
	 */
	private int year;
	private int account;
	private int budgetId;
	private SaldoReportUiHelper.ReportGrouping grouping;
	private String profile;
	private String currency;
	/**
	 * Stored as given; may be null until setCurrencyFactor is called.
	 */
	private BigDecimal currencyFactor;
	private RoundingTypes rounding;
	/**
	 * Both flags default to false until their setters are called.
	 */
	private boolean negateAmounts;
	private boolean showAllAccounts;

	public int getAccount() {
		return account;
	}

	public void setAccount(int account) {
		this.account = account;
	}

	public int getBudgetId() {
		return budgetId;
	}

	public void setBudgetId(int budgetId) {
		this.budgetId = budgetId;
	}

	public SaldoReportUiHelper.ReportGrouping getGrouping() {
		return grouping;
	}

	public void setGrouping(SaldoReportUiHelper.ReportGrouping grouping) {
		this.grouping = grouping;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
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
