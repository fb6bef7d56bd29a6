package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Popup groups take no title because MousePopupMenuGroup always stores a null title.
 */
public interface MousePopupMenuGroupHolder {

	/**
	 * Adds a new MouseMenu group.
	 * 
	 * @param menuActions
	 */
	public void addMousePopupMenuGroup(Action... menuActions);
	/**
	 * Adds a new MouseMenu group.
	 * 
	 * @param menuComponents
	 */
	public void addMousePopupComponentGroup(JComponent... menuComponents);
	
	/**
	 * Retrieves all MouseMenu menu groups.
	 */
	public List<MenuGroup> getMousePopupMenuGroups();

	
}
