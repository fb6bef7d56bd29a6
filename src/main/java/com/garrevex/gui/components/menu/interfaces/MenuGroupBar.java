package com.garrevex.gui.components.menu.interfaces;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.util.List;

/**
 * A bar that lays out menu groups and is told of menu changes through the listener callbacks it
 * inherits.
 */
public interface MenuGroupBar extends MenuChangedListener {
	/**
	 * Adds the separator.
	 */
	public void addSeparator();
	
	/**
	 * Has menus.
	 *
	 * @return true, if the bar has menus
	 */
	public boolean hasMenus();
	
	/**
	 * Gets the menu group type.
	 *
	 * @return the menu group type
	 */
	public MenuGroupType getMenuGroupType();

	/**
	 * Adds the menu groups.
	 *
	 * @param menuGroups the menu groups
	 */
	public void addMenuGroups(List<MenuGroup> menuGroups);
}
