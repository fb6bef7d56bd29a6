/*
 * Mutable holder for the cash-flow report options, filled either all at once by the five-argument
 * constructor, as CashFlowSelectionComponent.getSelection does, or field by field through setters.
 * No value is checked, so any reference may be null and the interval may be any int.
 */
package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import com.garrevex.core.patterns.RoundingTypes;

import java.math.BigDecimal;
import java.util.Date;

public class CashFlowSelectionModel {
	private Date fromDate;
	private BigDecimal cash;
	private int interval;
	private RoundingTypes rounding;
	private boolean includeDocumentFlow;

	/**
	 * Leaves every field at its Java default: null date, cash and rounding, interval 0 and
	 * document flow off.
	 */
	public CashFlowSelectionModel() {
		super();
	}

	public CashFlowSelectionModel(Date fromDate, BigDecimal cash, int interval, RoundingTypes rounding, boolean includeDocumentFlow) {
		super();
		this.fromDate = fromDate;
		this.cash = cash;
		this.interval = interval;
		this.rounding = rounding;
		this.includeDocumentFlow = includeDocumentFlow;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public BigDecimal getCash() {
		return cash;
	}

	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public RoundingTypes getRounding() {
		return rounding;
	}

	public void setRounding(RoundingTypes rounding) {
		this.rounding = rounding;
	}

	public boolean isIncludeDocumentFlow() {
		return includeDocumentFlow;
	}

	public void setIncludeDocumentFlow(boolean includeDocumentFlow) {
		this.includeDocumentFlow = includeDocumentFlow;
	}

}
