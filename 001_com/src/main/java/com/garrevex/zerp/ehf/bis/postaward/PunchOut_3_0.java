package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Punch Out 3.0</p>
 *
 */
public enum PunchOut_3_0 implements Profile {

	/**
	 * <p>Punch Out 3.0 (Catalogue)</p>
	 * 
	 */
	PUNCH_OUT_3_0("EHF Catalogue 3.0 (Catalogue)");

	/**
	 * This label is the same text as CATALOGUE_3_0, so the two cannot be told apart by name.
	 */
	private String profile;

	PunchOut_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		// Returns the catalogue profile label, not a punch-out one.
		return this.profile;
	}
}
