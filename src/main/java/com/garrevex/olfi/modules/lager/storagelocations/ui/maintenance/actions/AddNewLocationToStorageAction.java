/*
 * Action that opens the new-location dialog for the storage currently selected in the view. When
 * the dialog reports a save, it refreshes the view and opens the created location for editing.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.StorageLocationView;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.CreateAndAddNewLocationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewLocationToStorageAction extends AbstractAction {
	private static final String TITLE = "Opprett lokasjon";
	private static final String TOOLTIP = "Opprett lokasjon";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_new.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

	private final StorageLocationView locationView;

	public AddNewLocationToStorageAction(StorageLocationView locationView) {
		// Each property is set only when its constant is non-null, so a constant can be set to
		// null to leave that property out; ACCELERATOR is null, so no accelerator key is
		// registered.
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
		int selectedStorage = locationView.getSelectedStorage();
		CreateAndAddNewLocationDialog createAndAddNewLocationDialog = new CreateAndAddNewLocationDialog(selectedStorage);
		createAndAddNewLocationDialog.showDialogInCenter();
		// The exit value is read after showDialogInCenter; the dialog's add handler sets it to 1
		// after saving, so a value of zero or less leaves the view untouched.
		int exit = createAndAddNewLocationDialog.getExitValue();
		if (exit > 0) {
			locationView.refresh();
			locationView.editObject(createAndAddNewLocationDialog.getNewObject());
		}
	}
}
