/*
 * Dialog that creates a new location in a chosen storage and links the merchandise to it in one
 * step. The add action checks the storage choice, parses the optional location id, and rejects an
 * id already present in lokasjon. It then saves the location and saves a varelokasjon record built
 * from it. On success the new location is kept for getCreatedLocation and the dialog closes with
 * exit value 1; any rejection shows an alert and leaves the dialog open.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.dialogs;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;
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
    private final varerObject merchandise;
    private final int selectedStorage;
    /**
     * Stays null until the add action completes.
     */
    private lokasjonObject createdLocation;

    public CreateAndAddNewLocationDialog(varerObject merchandise, int selectedStorage) {
        super("Opprett ny lokasjon", "Velg lager og lokasjonsnummer", GarrevexIcons.getIcon("images/16/jar_bean_add.png"));
        this.merchandise = merchandise;
        this.selectedStorage = selectedStorage;
        init();
    }

    private void init() {

        storage = new IdNameJDataComboTable("LAGERID",
                "NAVN",
                "lager",
                false,
                GarrevexIcons.getIcon("images/16/storage.png"),
                Integer.toString(selectedStorage));
        locationId = new JTextField();
        UiUtils.enterNextFocus(locationId);
        UiUtils.selectAllText(new Component[]{locationId});
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        addAffirmativeButton(new AbstractAction(
                "Legg til",
                GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    String selectedId = storage.getSelectedId();
                    // A null or empty id and a NotFoundException both lead to the same
                    // missing-storage alert.
                    if (selectedId == null || selectedId.isEmpty()) {
                        showMissingStorage();
                        return;
                    }
                    String text = locationId.getText();
                    // 0 lets the location id be generated
                    int locId = 0;
                    if (!text.isEmpty()) {
                        try {
                            // Integer.parseInt rejects text such as 12a, or 12 with a trailing
                            // space, which shows the invalid-id alert.
                            locId = Integer.parseInt(text);
                        } catch (NumberFormatException ex) {
                            showMissingLocation();
                            return;
                        }
                    }
                    // Only an explicit non-zero id is checked for uniqueness; a blank field skips
                    // the check.
                    if (locId != 0 && ExistUtils.doRecordExist(locId, "lokasjon")) {
                        SimpleAlert.showAlert("Ugyldig lokasjonsid. Lokasjonsid må være unik i systemet!", locationId);
                        return;
                    }

                    lokasjonObject lokasjonObject = new lokasjonObject();
                    lokasjonObject.setLagerid(Integer.parseInt(selectedId));
                    lokasjonObject.setLokasjonid(locId);
                    StorageLocationService.getLocationDBService().lagre(lokasjonObject);

                    varelokasjonObject merchandiseLocation = new varelokasjonObject();
                    // The ids are read back from the object after lagre, so whatever lagre stores
                    // in it is what the link gets.
                    merchandiseLocation.setLagerid(lokasjonObject.getLagerid());
                    merchandiseLocation.setLokasjonid(lokasjonObject.getLokasjonid());
                    merchandiseLocation.setVareid(merchandise.getVareid());
                    StorageLocationForMerchandiseService.getMerchandiseLocationDBService().lagre(merchandiseLocation);
                    createdLocation = lokasjonObject;
                    setExitValue(1);
                    dispose();
                } catch (NotFoundException ex) {
                    showMissingStorage();
                }

            }

            private void showMissingStorage() {
                SimpleAlert.showAlert("Du må velge lager for lokasjonen", storage);
            }

            private void showMissingLocation() {
                SimpleAlert.showAlert("Du må angi en gyldig lokasjonsid for lokasjonen eller blank for å autogenere", locationId);
            }
        });

        addDefaultAbortButton();
        setView(layout);
    }

    /**
     * Returns the saved location after a successful add, otherwise null.
     */
    public lokasjonObject getCreatedLocation() {
        return createdLocation;
    }
}
