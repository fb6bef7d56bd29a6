/*
 * Action that asks for an id and a name and creates a storage record from them. It then refreshes
 * the view and opens the new storage for editing. If the id is already in use, an error is shown
 * and the whole prompt starts again, so the user is asked until they give a free id or dismiss the
 * prompt.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.actions;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;
import com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.StorageLocationView;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewStorageAction extends AbstractAction {
	private static final String TITLE = "Opprett lager";
	private static final String TOOLTIP = "Opprett lager";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_new.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

	private final StorageLocationView locationView;

	public AddNewStorageAction(StorageLocationView locationView) {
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
		Pair<String, String> showIdNameInputBox = InputBox.showIdNameInputBox("Opprett lager", "Fyll inn lagerid og navn", true);
		// A null pair ends the action with nothing saved.
		if (showIdNameInputBox != null) {
			// The first value is parsed as the numeric storage id; the second becomes the name.
			int storageId = Integer.parseInt(showIdNameInputBox.getFirst());
			if (ExistUtils.doRecordExist(storageId, "lager")) {
				MessageBox.createErrorMessageBox("Opprett lager", "Lagerid er i bruk, velg ny id!").showDialog();
				// The retry calls this method again with the same event and then returns, so each
				// rejected id adds one nested call until a free id is entered.
				actionPerformed(e);
				return;
			}
			lagerObject storageObject = new lagerObject();
			storageObject.setLagerid(storageId);
			storageObject.setNavn(showIdNameInputBox.getSecond());
			// The storage is saved before the refresh, so the reloaded view already includes it
			// when it is opened for editing.
			StorageLocationService.getStorageDBService().lagre(storageObject);
			locationView.refresh();
			locationView.editObject(storageObject);
		}
	}
}
