package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Implementation of profiles for Ordering and Order Response 3.0</p>
 *
 */
public enum Ordering_3_0 implements Profile {

	/**
	 * <p>Order 3.0</p>
	 * 
	 */
	ORDER_3_0("EHF Ordering 3.0 (Order)"),

	/**
	 * <p>Order Response 3.0</p>
	 * 
	 */
	ORDER_RESPONSE_3_0("EHF Ordering 3.0 (Order Response)");

	/**
	 * Order and order response differ only in the part of the label inside the parentheses.
	 */
	private String profile;

	Ordering_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		// Returns the stored label for the chosen constant as given.
		return this.profile;
	}
}
