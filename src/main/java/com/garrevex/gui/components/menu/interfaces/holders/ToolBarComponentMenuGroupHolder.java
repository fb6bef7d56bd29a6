package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Holder for groups of type toolBarComponent; their buttons are built the same way as plain
 * toolbar buttons.
 */
public interface ToolBarComponentMenuGroupHolder {

	/**
	 * Adds a new ToolBarComponent group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addToolBarComponentMenuGroup(String title, Action... menuActions);
	/**
	 * Adds a new ToolBarComponent group.
	 * 
	 * @param title
	 * @param menuActions
	 */
	public void addToolBarComponentMenuGroup(String title, Icon largeIcon, Action... menuActions);
	/**
	 * Adds a new ToolBarComponent group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addToolBarComponentComponentGroup(String title, JComponent... menuComponents);
	/**
	 * Adds a new ToolBarComponent group.
	 * 
	 * @param title
	 * @param menuComponents
	 */
	public void addToolBarComponentComponentGroup(String title, Icon largeIcon, JComponent... menuComponents);
	
	/**
	 * Retrieves all ToolBarComponent menu groups.
	 */
	public List<MenuGroup> getToolBarComponentMenuGroups();
	
}
