/*
 * Carries one incoming case-closed message as a plain mutable bean: the two case identifiers,
 * three remaining amounts, a merge flag with the case it was merged into, and the close date. It
 * is built with the no-argument constructor and filled through setters. INBData collects instances
 * in its close list.
 */
package com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming;

import java.math.BigDecimal;
import java.util.Date;

public class CaseClosed {

	/**
	 * Every reference field starts as null and merged starts as false, so a getter returns null
	 * for any value that was never set.
	 */
	private String caseId = null;
	private String foreginCaseId = null;
	private BigDecimal amountRemaining = null;
	private BigDecimal interestAmountRemaining = null;
	private BigDecimal judicialAmountRemaining = null;
	private boolean merged = false;
	/**
	 * This is set independently of merged and nothing here keeps the two consistent, so check
	 * merged before relying on this id.
	 */
	private String mergedIntoCaseId = null;
	private Date closeDate = null;

	public CaseClosed() {
	}

	public BigDecimal getAmountRemaining() {
		return amountRemaining;
	}

	public void setAmountRemaining(BigDecimal amountRemaining) {
		this.amountRemaining = amountRemaining;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public Date getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Date closeDate) {
		this.closeDate = closeDate;
	}

	public String getForeginCaseId() {
		return foreginCaseId;
	}

	public void setForeginCaseId(String foreginCaseId) {
		this.foreginCaseId = foreginCaseId;
	}

	public BigDecimal getInterestAmountRemaining() {
		return interestAmountRemaining;
	}

	public void setInterestAmountRemaining(BigDecimal interestAmountRemaining) {
		this.interestAmountRemaining = interestAmountRemaining;
	}

	public BigDecimal getJudicialAmountRemaining() {
		return judicialAmountRemaining;
	}

	public void setJudicialAmountRemaining(BigDecimal judicialAmountRemaining) {
		this.judicialAmountRemaining = judicialAmountRemaining;
	}

	public boolean isMerged() {
		return merged;
	}

	public void setMerged(boolean merged) {
		this.merged = merged;
	}

	public String getMergedIntoCaseId() {
		return mergedIntoCaseId;
	}

	public void setMergedIntoCaseId(String mergedIntoCaseId) {
		this.mergedIntoCaseId = mergedIntoCaseId;
	}

}
