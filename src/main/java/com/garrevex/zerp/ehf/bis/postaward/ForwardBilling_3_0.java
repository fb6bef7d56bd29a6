package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Implementation of profiles for Forward Billing 3.0</p>
 *
 */
public enum ForwardBilling_3_0 implements Profile {

	/**
	 * <p>Invoice 3.0</p>
	 * 
	 */
	INVOICE_3_0("EHF Forward Billing 3.0 (Invoice)"),

	/**
	 * <p>Credit Note 3.0</p>
	 * 
	 */
	CREDITNOTE_3_0("EHF Forward Billing 3.0 (Credit Note)");

	/**
	 * Invoice and credit note share one profile family and differ only in the suffix.
	 */
	private String profile;

	ForwardBilling_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		// Returns the stored label as given, with no formatting applied.
		return this.profile;
	}
}
