package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Implementation of profiles for Payment Request 3.0</p>
 *
 */
public enum PaymentRequest_3_0 implements Profile {

	/**
	 * <p>Payment Request 3.0</p>
	 * 
	 */
	PAYMENT_REQUEST_3_0("EHF Payment Request 3.0 (Payment Request)");

	/**
	 * This label is set once by the single constant and then held for its lifetime.
	 */
	private String profile;

	PaymentRequest_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		// Returns the label set in the constructor for this constant.
		return this.profile;
	}
}
