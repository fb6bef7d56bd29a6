package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Holder for groups of type bottomBar; each overload differs only by the optional icon and by
 * whether it takes actions or ready-made components.
 */
public interface BottomBarMenuGroupHolder {

	/**
	 * Adds a new BottomBar menu group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addBottomBarMenuGroup(String title, Action... menuActions);
	/**
	 * Adds a new BottomBar menu group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addBottomBarMenuGroup(String title, Icon largeIcon, Action... menuActions);
	/**
	 * Adds a new BottomBar menu group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addBottomBarComponentGroup(String title, JComponent... menuComponents);
	/**
	 * Adds a new BottomBar menu group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addBottomBarComponentGroup(String title, Icon largeIcon, JComponent... menuComponents);
	
	/**
	 * Retrieves all BottomBar menu groups.
	 */
	public List<MenuGroup> getBottomBarMenuGroups();
	
}
