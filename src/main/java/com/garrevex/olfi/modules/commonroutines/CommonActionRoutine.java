package com.garrevex.olfi.modules.commonroutines;

import java.util.List;

/**
 * A routine made of action groups instead of a custom component.
 */
public interface CommonActionRoutine extends CommonRoutine {
	/**
	 *	Returns a list of {@link ActionGroup}
	 */
	public List<ActionGroup> getActionGroups();
}
