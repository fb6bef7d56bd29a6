/*
 * Swing action that opens the customer selected in a MyCustomersTableTab as a customer form inside
 * the masterView overlay, titled with the customer's name.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mycustomers.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mycustomers.MyCustomersTableTab;
import com.garrevex.olfi.modules.kunder.formKunde;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenSelectedCustomer extends AbstractAction {

	private final Overlayable masterView;
	private final MyCustomersTableTab tableTab;

	public OpenSelectedCustomer(Overlayable masterView, MyCustomersTableTab tableTab) {
		putValue(AbstractAction.NAME, "Åpne");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Åpne kunde");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/businessmen.png"));
		this.masterView = masterView;
		this.tableTab = tableTab;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			// getSelectedObject throws NotFoundException when nothing usable is selected; that
			// case shows an error box asking the user to choose a customer instead of opening a
			// form.
			kundeObject kunde = tableTab.getSelectedObject();
			formKunde form = new formKunde();
			// The form is activated before it is loaded by the customer's id, and only then handed
			// to the overlay.
			form.activate();
			form.data.hente(4, kunde.getKundeid());
			masterView.showOverlay(form, "Kunde: " + kunde.getNavn());
		} catch (NotFoundException ex) {
			MessageBox.createErrorMessageBox("Feil kunde", "Du må velge en kunde å åpne").showDialog();
		}
	}
}
