/*
 * One input of a search feature: its name, whether to label it, and its component.
 */
package com.garrevex.dataObjects.search.search2011;

import java.awt.Component;

public interface SearchFeatureProperty {
	public String getPropertyName();
	public boolean visualizePropertyName();
	public Component getPropertyComponent();
}
