/*
 * Maps its one enum constant to a fixed label, which profileName returns unchanged as the Profile
 * name.
 */
package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Order Agreement profile.</p>
 *
 */
public enum OrderAgreement_3_0 implements Profile {

	/**
	 * <p>Order Agreement 3.0</p>
	 * 
	 */
	ORDER_AGREEMENT_3_0("EHF Order Agreement 3.0 (Order Agreement)");

	private String profile;

	/**
	 * Runs once per constant; this is the only place the label is assigned.
	 */
	OrderAgreement_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		return this.profile;
	}
}
