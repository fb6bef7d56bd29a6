package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Implementation of profiles for Reminder 3.0</p>
 *
 */
public enum Reminder_3_0 implements Profile {

	/**
	 * <p>Reminder 3.0</p>
	 * 
	 */
	REMINDER_3_0("EHF Reminder 3.0 (Reminder)");

	/**
	 * Only one constant exists, so this label is fixed.
	 */
	private String profile;

	Reminder_3_0(final String profile) {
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
