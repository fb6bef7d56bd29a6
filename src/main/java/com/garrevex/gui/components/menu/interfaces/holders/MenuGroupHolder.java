package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.interfaces.Config;

import java.util.List;

/**
 * Aggregates every per-type holder, so a single implementation manages groups of all
 * MenuGroupTypes.
 */
public interface MenuGroupHolder extends Config,
DefaultMenuGroupHolder, MousePopupMenuGroupHolder, ToolBarComponentMenuGroupHolder, ToolBarMenuGroupHolder, VerticalBarMenuGroupHolder, BottomBarMenuGroupHolder  {
	
	/**
	 * Retrieves all MenuGroups of type.
	 * @param type
	 */
	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type);
	

	/**
	 * Adds a new menu group.
	 * 
	 * @param group
	 */
	public void addMenuGroup(MenuGroup group);
	

	/**
	 * Removes all MenuGroups.
	 */
	public void clearMenuGroups();


	/**
	 * Removes a MenuGroup.
	 * @param group
	 */
	public boolean removeMenuGroup(MenuGroup group);
	

	/**
	 * Removes a MenuGroup.
	 * @param groupName
	 */
	public boolean removeMenuGroup(String groupName);
}
