/*
 * Describes one subscription option by id and name, with a monthly fee and a per-transaction fee
 * kept as exact BigDecimal amounts.
 */
package com.garrevex.license.client.http.responses.ehf;

import java.math.BigDecimal;

/**
 * One EHF sending subscription the licence server offers, with its fees.
 */
public class EHFSubscriptionType {

	private String id;
	private String name;
	/**
	 * Both fees stay null until set; no default of zero applies here.
	 */
	private BigDecimal monthlyFee;
	private BigDecimal transactionFee;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getMonthlyFee() {
		return monthlyFee;
	}

	public void setMonthlyFee(BigDecimal monthlyFee) {
		this.monthlyFee = monthlyFee;
	}

	public BigDecimal getTransactionFee() {
		return transactionFee;
	}

	public void setTransactionFee(BigDecimal transactionFee) {
		this.transactionFee = transactionFee;
	}
}
