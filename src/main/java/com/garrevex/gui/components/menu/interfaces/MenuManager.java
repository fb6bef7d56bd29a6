/*
 * Registers MenuChangedListeners and exposes methods to fire menu refresh-visible and menu-changed
 * events.
 */
package com.garrevex.gui.components.menu.interfaces;

import javax.swing.event.MenuEvent;

public interface MenuManager {
	public void fireMenuRefreshVisible(MenuEvent event);
	public void fireMenuChanged();
	public void addMenuChangedListener(MenuChangedListener listener);
}
