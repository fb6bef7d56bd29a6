/*
 * Receives menu refresh and change events and holds a settable reference to the MenuManager it
 * works with.
 */
package com.garrevex.gui.components.menu.interfaces;

import javax.swing.event.MenuEvent;

public interface MenuUpdater {
	public MenuManager getMenuManager();

	public void setMenuManager(MenuManager menuManager);

	public void menuRefreshVisible(MenuEvent event);
	
	public void menuChanged(MenuEvent event);

}
