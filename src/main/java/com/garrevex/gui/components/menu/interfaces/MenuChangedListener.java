/*
 * Callback contract for menu visibility-refresh and menu-change events.
 */
package com.garrevex.gui.components.menu.interfaces;

import javax.swing.event.MenuEvent;

public interface MenuChangedListener {
	public void menuRefreshVisible(MenuEvent event);
	public void menuChanged(MenuEvent event);
	
}
