/*
 * Opens the details of the item count selected in the list tab. It builds an ItemCountDetails view
 * with the menu as its parent form and shows it in the menu's main panel. Enablement depends on
 * whether the tab currently has a selection.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountList;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenItemCountDetails extends AbstractAction {

	private final ItemCountMenu itemCountMenu;
	private final ItemCountList tab;

	public OpenItemCountDetails(ItemCountMenu itemCountMenu, ItemCountList tab) {
		this.putValue(NAME, "Åpne");
		this.putValue(SHORT_DESCRIPTION, "Åpne varetellingsdetaljer");

		this.itemCountMenu = itemCountMenu;
		this.tab = tab;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// getSelectedObject throws NotFoundException when nothing is selected.
		try {
			ItemCount selectedItemCount = tab.getSelectedObject();
			ItemCountDetails detailsView = new ItemCountDetails(selectedItemCount, itemCountMenu);
			detailsView.setSuperForm(itemCountMenu, "Varetelling meny");
			itemCountMenu.setNewMainPanel(detailsView, "Varetelling detaljer");
		} catch (NotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns false when there is no tab. Otherwise it returns true only if getSelectedObject
	 * finds a selection without throwing.
	 */
	public boolean isEnabled() {
		if (tab == null)
			return false;

		try {
			ItemCount selectedItemCount = tab.getSelectedObject();
			return true;
		} catch (NotFoundException ex) {
			return false;
		}
	}
}
