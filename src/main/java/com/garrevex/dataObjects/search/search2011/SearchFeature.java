/*
 * Describes one way to search: a register-dependent name and icon, plus the properties it offers.
 */
package com.garrevex.dataObjects.search.search2011;

import java.util.List;

import javax.swing.Icon;

public interface SearchFeature {
	public String getFeatureName(final String register);
	public Icon getFeatureIcon(final String register);
	public List<SearchFeatureProperty> getFeatureProperties();
}
