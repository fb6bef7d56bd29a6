/*
 * Starts creating a new item count from the menu. A fresh CreateItemCountView is built for the
 * menu, linked back to it as the parent form, and shown in the menu's main panel.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.varetelling.gui.CreateItemCountView;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountList;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class CreateNewInventoryCount extends AbstractAction {

	private final ItemCountMenu vareTelling;
	private final ItemCountList list;

	public CreateNewInventoryCount(ItemCountMenu vareTelling, ItemCountList list) {
		this.putValue(NAME, "Ny Varetelling");
		this.putValue(SHORT_DESCRIPTION, "Opprett ny varetelling");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_new.png"));

		this.vareTelling = vareTelling;
		this.list = list;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CreateItemCountView newItemCount = new CreateItemCountView(vareTelling);
		// The menu is made the view's parent form, with the title to show for it, before the view
		// replaces the menu's main panel.
		newItemCount.setSuperForm(vareTelling, "Varetelling meny");
		vareTelling.setNewMainPanel(newItemCount, "Varetelling, nytt utvalg");
	}
}
