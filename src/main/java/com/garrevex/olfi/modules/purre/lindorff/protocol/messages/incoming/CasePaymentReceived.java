/*
 * Carries one incoming payment message for a case: the identifiers, the paid amount, the interest,
 * judicial and commission amounts, the payment date, two flags and the currency. It can be built
 * in one step through the full constructor, or built empty and filled through setters. INBData
 * keeps instances in its payment list.
 */
package com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming;

import java.math.BigDecimal;
import java.util.Date;

public class CasePaymentReceived {

	private String caseId;
	private String foreginCaseId;
	private BigDecimal paidAmount;
	private BigDecimal interestAmount;
	private BigDecimal judicialAmount;
	private BigDecimal commisionAmount;
	private Date paymentDate;
	private boolean installment;
	private boolean judicialCase;
	private String currency;

	/**
	 * Arguments are positional and four of them are BigDecimal, so swapping paidAmount,
	 * interestAmount, judicialAmount or commisionAmount at a call site still compiles but stores
	 * the wrong amount. The two booleans carry the same risk.
	 */
	public CasePaymentReceived(String caseId, String foreginCaseId, BigDecimal paidAmount, BigDecimal interestAmount,
			BigDecimal judicialAmount, BigDecimal commisionAmount, Date paymentDate, boolean installment,
			boolean judicialCase, String currency) {
		super();
		this.caseId = caseId;
		this.foreginCaseId = foreginCaseId;
		this.paidAmount = paidAmount;
		this.interestAmount = interestAmount;
		this.judicialAmount = judicialAmount;
		this.commisionAmount = commisionAmount;
		this.paymentDate = paymentDate;
		this.installment = installment;
		this.judicialCase = judicialCase;
		this.currency = currency;
	}

	/**
	 * Leaves every reference field null and both flags false until the setters run.
	 */
	public CasePaymentReceived() {
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public BigDecimal getCommisionAmount() {
		return commisionAmount;
	}

	public void setCommisionAmount(BigDecimal commisionAmount) {
		this.commisionAmount = commisionAmount;
	}

	public String getForeginCaseId() {
		return foreginCaseId;
	}

	public void setForeginCaseId(String foreginCaseId) {
		this.foreginCaseId = foreginCaseId;
	}

	public boolean isInstallment() {
		return installment;
	}

	public void setInstallment(boolean installment) {
		this.installment = installment;
	}

	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public BigDecimal getJudicialAmount() {
		return judicialAmount;
	}

	public void setJudicialAmount(BigDecimal judicialAmount) {
		this.judicialAmount = judicialAmount;
	}

	public boolean isJudicialCase() {
		return judicialCase;
	}

	public void setJudicialCase(boolean judicialCase) {
		this.judicialCase = judicialCase;
	}

	public BigDecimal getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
