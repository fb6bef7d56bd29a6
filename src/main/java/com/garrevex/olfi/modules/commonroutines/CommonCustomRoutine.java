package com.garrevex.olfi.modules.commonroutines;

import java.awt.Component;

/**
 * Represents a routine that implements a Component and is therefore not a group
 * of actions (action groups)
 */
public interface CommonCustomRoutine extends CommonRoutine {

	/**
	 * Returns a textual description of this routine
	 */
	public String getDescription();

	/**
	 * Returns the custom component that represents this routine. Used in showing
	 * details on a routine
	 */
	public Component getCustomComponent();
}
