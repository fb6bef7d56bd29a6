/*
 * Clears all registered counts of the item count in a details panel after the user confirms. It
 * empties the count through VaretellingUtil and then rebuilds the details view so it shows the
 * emptied data.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class ResetItemCountAction extends AbstractAction {

	private final ItemCountDetails details;

	public ResetItemCountAction(ItemCountDetails details) {
		this.putValue(NAME, "Tilbakestill varetelling");
		this.putValue(SHORT_DESCRIPTION, "Nullstill all data");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/undo.png"));

		this.details = details;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ItemCount itemCount = details.getItemCount();

		ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft tømming / sletting", "Ønsker du å slette alle registrerte tellinger?");
		dialog.showDialog();

		// Only YES clears the counts; any other answer leaves the data and the view unchanged.
		if (dialog.getResult() == ZDialog.YES) {
			VaretellingUtil.emptyCount(itemCount);

			// Reinitializes the details view
			details.init();
		}
	}
}
