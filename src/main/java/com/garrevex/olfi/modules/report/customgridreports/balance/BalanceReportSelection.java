/*
 * Carries the selection for one balance report run as a plain mutable bean: the year, a from and
 * to period, grouping column, profile, currency with a conversion factor, rounding mode, and flags
 * for negating amounts and listing all accounts. No setter validates its input, so nothing here
 * checks that fromPeriode is not after toPeriode or that currencyFactor is set.
 */
package com.garrevex.olfi.modules.report.customgridreports.balance;

import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper.ReportGrouping;

import java.math.BigDecimal;

public class BalanceReportSelection {

	private int year;
	/**
	 * Neither period number has a range check, and both read 0 until set.
	 */
	private int fromPeriode;
	private int toPeriode;
	/**
	 * Uses the ReportGrouping type nested in ResultReportUiHelper, so this report draws on the
	 * same set of grouping values as the result report.
	 */
	private ReportGrouping groupingColumn;
	private String profile;
	private String currency;
	/**
	 * Starts as null, unlike the int and boolean fields, which start at 0 and false.
	 */
	private BigDecimal currencyFactor;
	private RoundingTypes rounding;
	private boolean negateAmounts;
	private boolean showAllAccounts;
	
	public int getFromPeriode() {
		return fromPeriode;
	}
	
	public void setFromPeriode(int fromPeriode) {
		this.fromPeriode = fromPeriode;
	}
	
	public ReportGrouping getGroupingColumn() {
		return groupingColumn;
	}
	
	public void setGroupingColumn(ReportGrouping groupingColumn) {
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
