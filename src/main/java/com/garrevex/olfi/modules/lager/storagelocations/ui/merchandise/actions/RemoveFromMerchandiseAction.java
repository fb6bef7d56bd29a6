/*
 * Removes either a location or a whole storage from the view's merchandise, depending on how deep
 * the tree selection goes, and refreshes the view after a successful removal. When the service
 * refuses with ContainsMerchandiseException, the exception's message is shown in an error box
 * titled with the action name and the view is not refreshed.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;
import com.garrevex.olfi.modules.lager.storagelocations.exceptions.ContainsMerchandiseException;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.MerchandiseStorageLocationView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class RemoveFromMerchandiseAction extends AbstractAction {

	private static final String TITLE = "Fjern lager/lokasjon";
	private static final String TOOLTIP = "Fjern lager/lokasjon";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
	private static final KeyStroke ACCELERATOR = null;
	@SuppressWarnings("unused")
	private static final int MNEMONIC = 0;
	private final MerchandiseStorageLocationView locationView;

	public RemoveFromMerchandiseAction(MerchandiseStorageLocationView locationView) {
		if (TITLE != null) putValue(NAME, TITLE);
		if (ICON != null) putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null) putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null) putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		varerObject merchandise = locationView.getMerchandise();
		try {
			int selectedLocation = locationView.getSelectedLocation();
			int selectedStorage = locationView.getSelectedStorage();
			// A selected location takes precedence over its storage. With storage 2 and location
			// 5, only location 5 is detached from storage 2, while storage 2 with location 0
			// removes the whole storage link.
			if (selectedLocation > 0) {
				StorageLocationForMerchandiseService.removeLocationFromMerchandise(merchandise.getVareid(), selectedStorage, selectedLocation);
				locationView.refresh();
			} else if (selectedStorage > 0) {
				StorageLocationForMerchandiseService.removeStorageFromMerchandise(merchandise.getVareid(), selectedStorage);
				locationView.refresh();
			} else {
				showRequireSelection();
			}
		} catch (ContainsMerchandiseException ex) {
			MessageBox.createErrorMessageBox(TITLE, ex.getMessage()).showDialog();
		}
	}
	
	private void showRequireSelection() {
		MessageBox.createMessageBox("Velg i trestruktur", "Du må velge lokasjon eller lager i trestukturen for å benytte denne funksjonen").showDialog();
	}
}
