package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.util.List;

/**
 * A holder that also owns the bars which display its groups, and can hide or show them by type.
 */
public interface MenuGroupBarHolder extends MenuGroupHolder {
	
	/**
	 * Retrieves the registered MenuGroupBars.
	 */
	public List<MenuGroupBar> getMenuGroupBars();

	/**
	 * Hides all MenuGroupBars of type.
	 */
	public void hideMenuGroupBarsOfType(MenuGroupType type);
	

	/**
	 * Shows all MenuGroupBars of type.
	 */
	public void showMenuGroupBarsOfType(MenuGroupType type);
	
}
