/*
 * Action that marks the location selected in the view as the default location of the selected
 * storage and then refreshes the view. If no location is selected, it shows a message asking for
 * one instead.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.StorageLocationView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SetLocationAsDefaultAction extends AbstractAction {
	private static final String TITLE = "Sett som standard";
	private static final String TOOLTIP = "Sett som standard";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/star_yellow.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

	private final StorageLocationView locationView;

	public SetLocationAsDefaultAction(StorageLocationView locationView) {
		if (TITLE != null)
			putValue(NAME, TITLE);
		if (ICON != null)
			putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null)
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null)
			putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int selectedLocation = locationView.getSelectedLocation();
		// Only a location id above zero counts as a selection; zero or a negative value leads to
		// the message below.
		if (selectedLocation > 0) {
			// The storage id is read only once a location is known, and the service receives the
			// storage first, then the location.
			int selectedStorage = locationView.getSelectedStorage();
			StorageLocationService.setDefaultLocationForStorage(selectedStorage, selectedLocation);
			locationView.refresh();
		} else {
			showRequireSelection();
		}
	}

	private void showRequireSelection() {
		MessageBox.createMessageBox("Velg i trestruktur", "Du må velge lokasjon i trestukturen for å benytte denne funksjonen").showDialog();
	}
}
