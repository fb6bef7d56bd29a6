/*
 * Marks the location selected in the tree as the default location of its storage for the view's
 * merchandise, then refreshes the view so the change shows. A location must be selected; selecting
 * only a storage, or nothing at all, shows a message instead of calling the service.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.MerchandiseStorageLocationView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetLocationAsDefaultForMerchandiseAction extends AbstractAction {

	private static final String TITLE = "Sett som standard";
	private static final String TOOLTIP = "Sett som standard";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/star_yellow.png");
	private static final KeyStroke ACCELERATOR = null;
	@SuppressWarnings("unused")
	private static final int MNEMONIC = 0;
	private final MerchandiseStorageLocationView locationView;

	public SetLocationAsDefaultForMerchandiseAction(MerchandiseStorageLocationView locationView) {
		if (TITLE != null) putValue(NAME, TITLE);
		if (ICON != null) putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null) putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null) putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		int selectedLocation = locationView.getSelectedLocation();
		// Storage and merchandise are read only after a location id above 0 is found, because the
		// service call needs all three. For example, location 7 in storage 1 sets location 7 as
		// the default for storage 1.
		if (selectedLocation > 0) {
			int selectedStorage = locationView.getSelectedStorage();
			varerObject merchandise = locationView.getMerchandise();
			StorageLocationForMerchandiseService.setDefaultLocationForStorageForMerchandise(merchandise.getVareid(), selectedStorage, selectedLocation);
			locationView.refresh();
		} else {
			showRequireSelection();
		}
	}

	/**
	 * Uses the same prompt text as the move action, since only a location selection is accepted
	 * here.
	 */
	private void showRequireSelection() {
		MessageBox.createMessageBox("Velg i trestruktur", "Du må velge lokasjon i trestukturen for å benytte denne funksjonen").showDialog();
	}
}
