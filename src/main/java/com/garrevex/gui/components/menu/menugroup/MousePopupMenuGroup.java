package com.garrevex.gui.components.menu.menugroup;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Popup group with no title; actions become JMenuItems so the group can fill a popup menu.
 */
public class MousePopupMenuGroup extends AbstractMenuItemsGroup {

	/**
	 * Constructs a MousePopupMenuGroup.
	 * @param menuActions
	 */
	public MousePopupMenuGroup(Action... menuActions) {
		// Title is always null for popup groups.
		super(null, MenuGroupType.mousePopup, menuActions);
	}

	/**
	 * Constructs a MousePopupMenuGroup.
	 * @param menuComponents
	 */
	public MousePopupMenuGroup(JComponent... menuComponents) {
		super(null, MenuGroupType.mousePopup, menuComponents);
	}

	/**
	 * Creates a JMenuItem from a Action.
	 * 
	 * @param action
	 */
	public JComponent createActionComponent(final Action action) {
		return new JMenuItem(action);
	}

}
