/*
 * Dialog that collects a storage, a location id and a name, and saves a new location record. Its
 * add button checks the input, stores the record through the location service, keeps it for
 * getNewObject, and sets the exit value to 1 before closing. Each failed check shows an alert on
 * the field at fault and leaves the dialog open.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

public class CreateAndAddNewLocationDialog extends IntegerStandardDialog {

	private IdNameJDataComboTable storage;
	private JTextField locationId;
	private final CreateAndAddNewLocationLayout layout = new CreateAndAddNewLocationLayout();
	private final int selectedStorage;
	private lokasjonObject newObject;
	private JTextField name;

	public CreateAndAddNewLocationDialog(int selectedStorage) {
		super("Opprett ny lokasjon", "Velg lager og lokasjonsnummer", GarrevexIcons.getIcon("images/16/jar_bean_add.png"));
		this.selectedStorage = selectedStorage;
		// init runs after selectedStorage is assigned because it passes that id, as text, to the
		// storage combo.
		init();
	}

	private void init() {
		storage = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", false, GarrevexIcons.getIcon("images/16/storage.png"), Integer.toString(selectedStorage));
		locationId = new JTextField();
		name = new JTextField();
		UiUtils.enterNextFocus(new Component[]{locationId, name});
		UiUtils.selectAllText(new Component[]{locationId, name});
		// This call comes after storage, locationId and name are created, so it sees them set
		// rather than null.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
		addAffirmativeButton(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/document_new.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					String selectedId = storage.getSelectedId();
					if (selectedId == null || selectedId.isEmpty()) {
						showMissingStorage();
						return;
					}
					String text = locationId.getText();
					// An empty location id is stored as 0
					int locationIdInt = 0;
					if (!text.isEmpty()) {
						try {
							locationIdInt = Integer.parseInt(text);
						} catch (NumberFormatException ex) {
							showMissingLocation();
							return;
						}
					}
					// The uniqueness lookup is skipped for id 0, so an empty field never fails
					// here; for the text 7, the id 7 is checked against existing location records.
					if (locationIdInt != 0 && ExistUtils.doRecordExist(locationIdInt, "lokasjon")) {
						SimpleAlert.showAlert("Ugyldig lokasjonsid. Lokasjonsid må være unik!", locationId);
						return;
					}
					lokasjonObject locationObject = new lokasjonObject();
					locationObject.setLagerid(Integer.parseInt(selectedId));
					locationObject.setLokasjonid(locationIdInt);
					locationObject.setNavn(name.getText());
					StorageLocationService.getLocationDBService().lagre(locationObject);
					// newObject stays null until this point, so getNewObject returns null when no
					// save happened.
					newObject = locationObject;
					setExitValue(1);
					dispose();
				} catch (NotFoundException ex) {
					showMissingStorage();
					return;
				}
			}

			private void showMissingStorage() {
				SimpleAlert.showAlert("Du må velge lager for lokasjonen", storage);
			}

			private void showMissingLocation() {
				SimpleAlert.showAlert("Ugyldig lokasjonsid. Lokasjonsid kan kun være heltall", locationId);
			}
		});
		addDefaultAbortButton();
		setView(layout);
	}

	public lokasjonObject getNewObject() {
		return newObject;
	}
}
