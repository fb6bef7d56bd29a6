package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Holder for groups of type toolBar; the overloads differ by the optional icon and by taking
 * actions or components.
 */
public interface ToolBarMenuGroupHolder {

	/**
	 * Adds a new ToolBar menu group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addToolBarMenuGroup(String title, Action... menuActions);
	/**
	 * Adds a new ToolBar menu group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addToolBarMenuGroup(String title, Icon largeIcon, Action... menuActions);
	/**
	 * Adds a new ToolBar menu group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addToolBarComponentGroup(String title, JComponent... menuComponents);
	/**
	 * Adds a new ToolBar menu group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addToolBarComponentGroup(String title, Icon largeIcon, JComponent... menuComponents);
	
	/**
	 * Retrieves all ToolBar menu groups.
	 */
	public List<MenuGroup> getToolBarMenuGroups();
	
}
