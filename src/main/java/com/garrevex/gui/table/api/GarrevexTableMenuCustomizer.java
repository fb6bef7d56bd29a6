/*
 * Callback that adds popup entries each time the menu is rebuilt.
 */
package com.garrevex.gui.table.api;

import javax.swing.JPopupMenu;

public interface GarrevexTableMenuCustomizer<T> {
	
	void populatePopupMenu(final JPopupMenu menu,final GarrevexTableFunctionManagerSelectionData<T> selectionData);

}
