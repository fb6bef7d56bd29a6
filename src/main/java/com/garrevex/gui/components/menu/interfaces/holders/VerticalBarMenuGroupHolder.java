package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Holder for groups of type verticalBar; the overloads differ by the optional icon and by taking
 * actions or components.
 */
public interface VerticalBarMenuGroupHolder {

	/**
	 * Adds a new VerticalBar menu group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addVerticalBarMenuGroup(String title, Action... menuActions);
	/**
	 * Adds a new VerticalBar menu group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addVerticalBarMenuGroup(String title, Icon largeIcon, Action... menuActions);
	/**
	 * Adds a new VerticalBar menu group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addVerticalBarComponentGroup(String title, JComponent... menuComponents);
	/**
	 * Adds a new VerticalBar menu group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addVerticalBarComponentGroup(String title, Icon largeIcon, JComponent... menuComponents);
	
	/**
	 * Retrieves all VerticalBar menu groups.
	 */
	public List<MenuGroup> getVerticalBarMenuGroups();

	/**
	 * Returns whether the VerticalBarMenuGroup should be added to a MenuGroupType.
	 */
	public boolean isAddVerticalBarGroupToMenuBarType(MenuGroupType type);
	
	/**
	 * Sets that the VerticalBarMenuGroup should be added to MenuGroupTypes.
	 */
	public void addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type);
	
	/**
	 * Removes that the VerticalBarMenuGroup should be added to MenuGroupTypes.
	 */
	public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type);
	
}
