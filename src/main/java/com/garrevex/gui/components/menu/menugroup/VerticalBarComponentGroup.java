package com.garrevex.gui.components.menu.menugroup;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Plain component group whose type is chosen by the caller; nothing here forces verticalBar.
 */
public class VerticalBarComponentGroup extends MenuGroup {

	/**
	 * Constructs a MenuGroup with a List of Components and type.
	 * @param title
	 * @param largeIcon
	 * @param type
	 * @param menuComponents
	 */
	public VerticalBarComponentGroup(String title, Icon largeIcon, MenuGroupType type, JComponent... menuComponents) {
		super(title, largeIcon, type, menuComponents);
	}

	/**
	 * Constructs a MenuGroup with a Array of Components and type.
	 * @param title
	 * @param type
	 * @param menuComponents
	 */
	public VerticalBarComponentGroup(String title, MenuGroupType type, JComponent... menuComponents) {
		super(title, type, menuComponents);
	}

}
