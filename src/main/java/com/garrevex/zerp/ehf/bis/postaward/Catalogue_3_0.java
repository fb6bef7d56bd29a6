package com.garrevex.zerp.ehf.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * <p>Implementation of profiles for Catalogue 3.0</p>
 *
 */
public enum Catalogue_3_0 implements Profile {

	/**
	 * <p>Catalogue 3.0</p>
	 * 
	 */
	CATALOGUE_3_0("EHF Catalogue 3.0 (Catalogue)"),

	/**
	 * <p>Catalogue Response 3.0</p>
	 * 
	 */
	CATALOGUE_RESPONSE_3_0("EHF Catalogue 3.0 (Catalogue Response)");

	/**
	 * Set once per constant and never reassigned; this is the label returned by profileName.
	 */
	private String profile;

	Catalogue_3_0(final String profile) {
		this.profile = profile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String profileName() {
		// Both constants share the same prefix and differ only in the document name in
		// parentheses.
		return profile;
	}
}
