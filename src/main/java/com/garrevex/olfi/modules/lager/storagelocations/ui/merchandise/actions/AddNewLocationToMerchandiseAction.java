/*
 * Opens a dialog that creates a new location and attaches it to the view's merchandise within the
 * selected storage. On a positive exit value the view is refreshed and the created location is
 * then opened for editing. Apart from the dialog class and this follow-up edit, it is built the
 * same way as the action for adding an existing location.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.MerchandiseStorageLocationView;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.dialogs.CreateAndAddNewLocationDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewLocationToMerchandiseAction extends AbstractAction {

	private static final String TITLE = "Opprett lokasjon";
	private static final String TOOLTIP = "Opprett lokasjon";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_new.png");
	private static final KeyStroke ACCELERATOR = null;
	@SuppressWarnings("unused")
	private static final int MNEMONIC = 0;
	private final MerchandiseStorageLocationView locationView;

	public AddNewLocationToMerchandiseAction(MerchandiseStorageLocationView locationView) {
		if (TITLE != null) putValue(NAME, TITLE);
		if (ICON != null) putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null) putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null) putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		int selectedStorage = locationView.getSelectedStorage();
		// The storage is read when the action fires, so the dialog targets whichever storage is
		// selected in the tree at that moment.
		CreateAndAddNewLocationDialog createAndAddNewLocationDialog = new CreateAndAddNewLocationDialog(locationView.getMerchandise(), selectedStorage);
		createAndAddNewLocationDialog.showDialogInCenter();
		if (createAndAddNewLocationDialog.getExitValue() > 0) {
			locationView.refresh();
			// Called after refresh, with the object the dialog returns as the created location.
			locationView.editObject(createAndAddNewLocationDialog.getCreatedLocation());
		}
	}
}
