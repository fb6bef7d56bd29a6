/*
 * Groups incoming payment and close messages in two lists that start empty and are never replaced.
 */
package com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming;

import java.util.ArrayList;
import java.util.List;

public class INBData {

	private final List<CasePaymentReceived> paymentMessages;
	private final List<CaseClosed> closeMessages;

	public INBData() {
		super();
		this.paymentMessages = new ArrayList<>();
		this.closeMessages = new ArrayList<>();
	}

	/**
	 * Returns the live list, so callers add entries to it directly.
	 */
	public List<CaseClosed> getCloseMessages() {
		return closeMessages;
	}

	public List<CasePaymentReceived> getPaymentMessages() {
		return paymentMessages;
	}

}
