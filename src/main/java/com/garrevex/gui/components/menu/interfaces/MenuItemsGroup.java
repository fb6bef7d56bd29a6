/*
 * Read-only view of a menu group: its title, type, large icon and the Swing components it holds.
 */
package com.garrevex.gui.components.menu.interfaces;

import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface MenuItemsGroup {
	public String getTitle();
	public MenuGroupType getType();
	public Icon getLargeIcon();
	public List<JComponent> getComponents();
}
