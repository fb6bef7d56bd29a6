/*
 * Dialog that links a merchandise to an existing location in a chosen storage. Changing the
 * storage builds a new location combo and swaps it into the layout under the name location.
 * Location choices are limited to the chosen storage and exclude every location already linked to
 * the merchandise in any storage. The add button saves a varelokasjon record and closes with exit
 * value 1, and cancel uses the default abort button.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.dialogs;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;

public class AddLocationDialog extends IntegerStandardDialog {

    private IdNameJDataComboTable storage;
    private IdNameJDataComboTable location;
    private final AddLocationLayout layout = new AddLocationLayout();
    private final varerObject merchandise;
    private final int selectedStorage;

    public AddLocationDialog(varerObject merchandise, int selectedStorage) {
        super("Opprett ny lokasjon", "Velg lager og lokasjonsnummer", GarrevexIcons.getIcon("images/16/jar_bean_add.png"));
        this.merchandise = merchandise;
        this.selectedStorage = selectedStorage;
        init();
    }

    private void init() {

        storage = new IdNameJDataComboTable("LAGERID",
                "NAVN",
                "lager",
                null,
                false,
                GarrevexIcons.getIcon("images/16/storage.png"),
                Integer.toString(selectedStorage),
                true);
        storage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reassigning the field matters because the add action reads location at click
                // time, so it must point at the combo now shown in the layout.
                location = createLocationCombo();
                GroupUtil.replaceComponent(layout,
                        "location",
                        location);
            }
        });
        // Built before the layout is filled, which takes its components from this dialog's fields.
        location = createLocationCombo();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        addAffirmativeButton(new AbstractAction(
                "Legg til",
                GarrevexIcons.getIcon("images/16/add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String storageId;
                try {
                    // When nothing is selected this throws NotFoundException; the alert points at
                    // the combo and the dialog stays open.
                    storageId = storage.getSelectedId();
                } catch (NotFoundException ex) {
                    showMissingStorage();
                    return;
                }
                String locationId;
                try {
                    locationId = location.getSelectedId();
                } catch (NotFoundException ex) {
                    showMissingLocation();
                    return;
                }

                varelokasjonObject merchandiseLocation = new varelokasjonObject();
                merchandiseLocation.setLagerid(Integer.parseInt(storageId));
                merchandiseLocation.setLokasjonid(Integer.parseInt(locationId));
                merchandiseLocation.setVareid(merchandise.getVareid());
                StorageLocationForMerchandiseService.getMerchandiseLocationDBService().lagre(merchandiseLocation);
                // Exit value 1 marks that a link was saved.
                setExitValue(1);
                dispose();
            }

            private void showMissingStorage() {
                SimpleAlert.showAlert("Du må velge lager for lokasjonen", storage);
            }

            private void showMissingLocation() {
                SimpleAlert.showAlert("Du må angi en lokasjon som skal legges til", location);
            }
        });

        addDefaultAbortButton();
        setView(layout);
    }

    private IdNameJDataComboTable createLocationCombo() {
        String storageId;
        try {
            storageId = storage.getSelectedId();
        } catch (NotFoundException e) {
            // With no storage chosen, the filter becomes LAGERID = -1, which lists no locations
            // unless a storage has that id.
            storageId = "-1";
        }
        Set<String> locationsAlreadyAdded = new HashSet<String>();
        // try-with-resources closes the jData even if the query throws.
        try (jData sql = new jData()) {
            sql.query(
                    "select lokasjonid from varelokasjon where vareid = '" + String.valueOf(merchandise.
                            getVareid()).replace("'", "''") + "'");
            if (sql.gotoFirst()) {
                do {
                    locationsAlreadyAdded.add(sql.getPropertyString("lokasjonid"));
                } while (sql.gotoNext());
            }
        }
        // Example: ids {3, 7} print as [3, 7] and the substring strips the brackets to 3, 7; an
        // empty set gives [] and then an empty string, which is replaced by 0 so that not in (0)
        // stays valid SQL.
        String where = Arrays.toString(locationsAlreadyAdded.toArray());
        where = where.substring(1, where.length() - 1);
        if (where.isEmpty()) {
            where = "0";
        }
        System.out.println("LAGERID = " + storageId + " and lokasjonid not in (" + where + ")");
        return new IdNameJDataComboTable("LOKASJONID",
                "NAVN",
                "lokasjon",
                "LAGERID = " + storageId + " and lokasjonid not in (" + where + ")",
                false,
                GarrevexIcons.getIcon("images/16/storage.png"),
                Integer.toString(selectedStorage),
                true);
    }

    /**
     * Runs the same bracket stripping on an empty set and prints 0.
     */
    public static void main(String[] args) {
        Set<String> jalla = new HashSet<String>();
        String where = Arrays.toString(jalla.toArray());
        where = where.substring(1, where.length() - 1);
        if (where.isEmpty()) {
            where = "0";
        }
        System.out.println(where);
    }
}
