/*
 * Deletes the item count shown in a details panel after the user confirms. It removes the count
 * through VaretellingUtil, returns the details panel to its previous content, and then takes the
 * count's row out of the menu list.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class DeleteItemCountAction extends AbstractAction {

	private final ItemCountDetails details;
	private final ItemCountMenu menu;

	public DeleteItemCountAction(ItemCountDetails details, ItemCountMenu menu) {
		this.putValue(NAME, "Slett varetelling");
		this.putValue(SHORT_DESCRIPTION, "Slett varetelling");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));

		this.details = details;
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The count is captured before the dialog opens, so the object that gets deleted is the
		// one shown when the action fired.
		ItemCount itemCount = details.getItemCount();

		ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette tellingen?");
		dialog.showDialog();

		// Any answer other than YES, including closing the dialog, leaves everything unchanged.
		if (dialog.getResult() == ZDialog.YES) {
			VaretellingUtil.delleteCount(itemCount);
			// The details panel goes back to its previous content before the menu row is removed.
			details.setOldMainPanel();

			try {
				menu.removeRow(itemCount);
			} catch (Exception ex) {
				// The menu list may not contain a row for this item count
			}
		}
	}

}
