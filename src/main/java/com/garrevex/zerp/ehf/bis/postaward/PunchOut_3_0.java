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
	PUNCH_OUT_3_0("EHF Punch Out 3.0 (Catalogue)");

	/**
	 * This label differs from CATALOGUE_3_0, so the two can be told apart by name.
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
		// Returns the punch-out profile label.
		return this.profile;
	}
}
