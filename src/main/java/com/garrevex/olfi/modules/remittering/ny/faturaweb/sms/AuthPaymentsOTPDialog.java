/*
 * Opens a payment-approval dialog based on AbstractBankIdDialog. The header becomes plural for
 * more than one row and adds a cancellation phrase for type 2. The first constructor passes type
 * 1.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.sms;

import com.garrevex.olfi.modules.remittering.ny.faturaweb.bankid.AbstractBankIdDialog;

import java.awt.Component;
import java.util.List;

public class AuthPaymentsOTPDialog extends AbstractBankIdDialog {

	public AuthPaymentsOTPDialog(Component owner, final List<Long> rowsToApprove) {
		super(owner, "Betaling" + (rowsToApprove.size() > 1 ? "er" : "") + " må godkjennes", rowsToApprove, 1);
	}

	public AuthPaymentsOTPDialog(Component owner, final List<Long> rowsToApprove, final int type) {
		super(
		        owner,
		        "Betaling" + (rowsToApprove.size() > 1 ? "er" : "") + " må godkjennes " + (type == 2 ? "for kansellering" : ""),
		        rowsToApprove, type);
	}

}
