/*
 * Deletes the selected lines of an order form after a yes/no confirmation, while isEnabled decides
 * from the order kind and the selection whether deletion is offered at all.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DeleteLines extends AbstractAction {

	private OrdreForm ordreForm;

	public DeleteLines(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(SHORT_DESCRIPTION, "Slett linje");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
		this.putValue(Action.NAME, "Slett linje");
	}

	
	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] ob = ordreForm.ordreTable.getSelectedObjects();
		ZDialog dialog = MessageBox.createQuestionMessageBox(
				"Bekreft sletting",
				"Ønsker du å slette " + ob.length + " linje(r)?");
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_delete.png"));
		dialog.showDialog();
		// Only a result of 2 counts as confirmation; anything else leaves every line in place.
		if (dialog.getResult() == 2) {
			for (int i = 0; i < ob.length; i++) {
				linjeObject obj = (linjeObject) ob[i];
				// When both the line's product id and the firm's time product number are set, a
				// line carrying that time product is kept unless it is credited; if either value
				// is null the line is deleted without that check.
				if (obj.getVareid() != null && Workbench.getFirma().getTimevarenr() != null) {
					if (!obj.getVareid().equals(Workbench.getFirma().getTimevarenr()) || obj.getKreditert()) {
						ordreForm.hodedata.getOrdreLinjer().slettLine(
								ob[i]);
					}
				} else {
					ordreForm.hodedata.getOrdreLinjer().slettLine(
							ob[i]);
				}
			}

		}
	}
	
	@Override 
	public boolean isEnabled() {
		// For non-purchase orders with a type above 500, deletion is enabled only with a non-empty
		// selection whose lines all have a null or empty product id; other non-purchase orders are
		// always enabled. Purchase orders are enabled unless their type is above 10030.
		if (!ordreForm.getOrdreDao().isInnkjop()) {
			if (ordreForm.isOrdreTypeGreaterThan(500)) {
				Model[] ob = ordreForm.ordreTable.getSelectedObjects();
				if (ob != null && ob.length != 0) {
					for (Object model : ob) {
						linjeObject linie = ((linjeObject) model);
						// Only lines without a product may be deleted here
						if (linie.getVareid() != null && linie.getVareid().length() != 0) {
							return false;
						}
					}		
				} else {
					return false;
				}
			} 
			return true;
		} else {
			return !ordreForm.isOrdreTypeGreaterThan(10030);
		}
		
	}
}
