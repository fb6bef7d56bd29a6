/*
 * Holds a receipt for a case: the case id, the foreign case id, an amount, a customer number and
 * the case currency, each read and written through plain getters and setters with no checks.
 */
package com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming;

import java.math.BigDecimal;

/**
 * Only the implicit no-argument constructor exists, so every field is null until it is set.
 */
public class CaseReceipt {

	private String caseId;
	private String foreginCaseId;
	private BigDecimal amount;
	private String lindorfCustomerNumber;
	// Valuta i saken
	private String currency;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getForeginCaseId() {
		return foreginCaseId;
	}

	public void setForeginCaseId(String foreginCaseId) {
		this.foreginCaseId = foreginCaseId;
	}

	public String getLindorfCustomerNumber() {
		return lindorfCustomerNumber;
	}

	public void setLindorfCustomerNumber(String lindorfCustomerNumber) {
		this.lindorfCustomerNumber = lindorfCustomerNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
