/*
 * Saves the selection built in a CreateItemCountView as the basis for a new stock count. An empty
 * selection produces an error. Otherwise the selection is passed to the view's parent menu, and
 * the view saves and closes back to that menu.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.gui.CreateItemCountView;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class SaveItemCountSetupAction extends AbstractAction {

	private final CreateItemCountView newItemCount;
	private final ItemCountMenu vareTelling;

	public SaveItemCountSetupAction(CreateItemCountView newItemCount, ItemCountMenu vareTelling) {
		this.putValue(NAME, "Bruk utvalg til ny lagertelling");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_out.png"));

		this.newItemCount = newItemCount;
		this.vareTelling = vareTelling;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int count = newItemCount.getCount();
		// A count of zero means the selection has no items yet. The error message reminds the user
		// to press the apply button first.
		if (count == 0) {
			MessageBox.createErrorMessageBox("Feil", "Det er ingen varer i ditt utvalg.\nHusk å trykk på BRUK knappen.").showDialog();
		} else {
			// The parent menu is taken from the view's superForm, not from the constructor
			// argument. The cast throws if that parent is not an ItemCountMenu.
			ItemCountMenu itemCountMenu = (ItemCountMenu) newItemCount.superForm;
			// The new filter is handed to the menu before SaveClose, so the menu already has it
			// when the view closes back to it.
			itemCountMenu.setNewWhere(newItemCount.getUtvalg());
			newItemCount.SaveClose(itemCountMenu);
		}
	}
}
