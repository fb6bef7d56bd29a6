package com.garrevex.olfi.modules.commonroutines;

import javax.swing.ImageIcon;

/**
 * Common view of a routine; getGroupId decides which group list the routine is filed under by the
 * manager.
 */
public interface CommonRoutine {
	/**
	 * Returns the id of the group this routine belongs to
	 */
	public String getGroupId();

	/**
	 * The title of the action, as shown to user
	 */
	public String getTitle();

	/**
	 * A textual description of this action
	 */
	public String getSubtitle();

	/**
	 * The icon to show for the entry in the list of the group
	 */
	public ImageIcon getListIcon();

	/**
	 * The icon to show when this routine's details page is shown
	 */
	public ImageIcon getTitleIcon();
}
