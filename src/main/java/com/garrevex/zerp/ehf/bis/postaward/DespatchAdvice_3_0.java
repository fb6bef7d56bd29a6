package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Implementation of profiles for Despatch Advice 3.0</p>
 *
 */
public enum DespatchAdvice_3_0 implements Profile {

	/**
	 * <p>Despatch Advice 3.0</p>
	 * 
	 */
	DESPATCH_ADVICE_3_0("EHF Despatch Advice 3.0 (Despatch Advice)");

	/**
	 * This label is fixed when the single constant is created.
	 */
	private String profile;

	DespatchAdvice_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		// Returns the constructor label unchanged; it is never null for this enum.
		return this.profile;
	}
}
