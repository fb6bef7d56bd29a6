/*
 * Holds one telepayObject together with its reskontroposterObject, supplier and invoice balance in
 * final fields, and exposes them through the PaymentDetails getters without any computation.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;

import java.math.BigDecimal;

public class TelepayPostWrapper implements PaymentDetails {
	private final telepayObject thisPaymentRecord;
	private final reskontroposterObject reskoPost;
	private final leverandorObject supplier;
	private final BigDecimal invoiceBalance;

	/**
	 * Leaves every field null, so each getter on an instance built this way returns null.
	 */
	public TelepayPostWrapper() {
		this.thisPaymentRecord = null;
		this.reskoPost = null;
		this.supplier = null;
		this.invoiceBalance = null;
	}

	/**
	 * Takes the payment record as the last argument, and stores each argument as given, nulls
	 * included.
	 */
	public TelepayPostWrapper(leverandorObject supplier, reskontroposterObject reskontroPost, BigDecimal invoiceBalance,
			telepayObject thisPost) {
		this.reskoPost = reskontroPost;
		this.supplier = supplier;
		this.thisPaymentRecord = thisPost;
		this.invoiceBalance = invoiceBalance;
	}

	@Override
	public telepayObject getThisPaymentRecord() {
		return thisPaymentRecord;
	}

	@Override
	public reskontroposterObject getReskoPost() {
		return reskoPost;
	}

	@Override
	public leverandorObject getSupplier() {
		return supplier;
	}

	@Override
	public BigDecimal getInvoiceBalance() {
		// Returned exactly as passed in; no balance is derived here.
		return invoiceBalance;
	}
}
