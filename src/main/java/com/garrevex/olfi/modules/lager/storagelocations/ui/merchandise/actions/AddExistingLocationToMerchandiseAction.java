/*
 * Opens the dialog for attaching a location to the merchandise shown in a
 * MerchandiseStorageLocationView, starting from the view's selected storage, and refreshes the
 * view when the dialog ends with a positive exit value. The action keeps the view for its whole
 * lifetime and reads it again on each invocation, so it uses whatever is selected when the action
 * fires.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.MerchandiseStorageLocationView;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.dialogs.AddLocationDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddExistingLocationToMerchandiseAction extends AbstractAction {

	private static final String TITLE = "Legg til lokasjon";
	private static final String TOOLTIP = "Legg til lokasjon";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/add.png");
	private static final KeyStroke ACCELERATOR = null;
	@SuppressWarnings("unused")
	private static final int MNEMONIC = 0;
	private final MerchandiseStorageLocationView locationView;

	public AddExistingLocationToMerchandiseAction(MerchandiseStorageLocationView locationView) {
		// Only non-null constants are stored, so with ACCELERATOR set to null no accelerator key
		// is registered.
		if (TITLE != null) putValue(NAME, TITLE);
		if (ICON != null) putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null) putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null) putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		int selectedStorage = locationView.getSelectedStorage();
		AddLocationDialog createAndAddNewLocationDialog = new AddLocationDialog(locationView.getMerchandise(), selectedStorage);
		createAndAddNewLocationDialog.showDialogInCenter();
		// A zero or negative exit value leaves the view as it was.
		if (createAndAddNewLocationDialog.getExitValue() > 0) {
			locationView.refresh();
		}
	}
}
