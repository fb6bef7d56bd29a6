/*
 * Builds linked combo tables for an optional trelast sone, a storage and a location, each bound to
 * a ValueModel the caller supplies. Picking a storage rebuilds the location table inside
 * locationWrapper from the overridable getLocationRows, zeroes locationID and then preselects a
 * location. That location is the one held at construction when the storage equals the initial one,
 * and otherwise the storage row's own getLokasjonid. Storage and location selections call the
 * valueChanged hook, but a sone selection only updates its model. The sone table exists only in
 * developer mode or when the license check passes, so getTrelast_soneTable can return null.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class StorageLocationComboTableController {

    final ValueModel storageID;

    /**
     * Storage id held at construction. The storage listener compares against it to decide whether
     * to restore initialLocation.
     */
    private final int initialStorage;

    private final IdNameComboTable storageTable;
    /**
     * Stable container returned by getLocationTable. createLocationPart replaces its content, so
     * the returned component stays the same while the table inside changes.
     */
    private final JPanel locationWrapper = new ZPanel();

    final ValueModel locationID;
    private final int initialLocation;
    /**
     * Reassigned by every createLocationPart call, so the setters always act on the latest
     * location table.
     */
    private IdNameComboTable locationTable;

    final ValueModel trelast_sone_ID;
    private final int initialSone;
    private final IdNameComboTable trelast_soneTable;

    /**
     * Passes a fresh ValueHolder(0) as the sone model, so the caller never sees sone selections.
     */
    public StorageLocationComboTableController(final ValueModel storageID, final ValueModel locationID) {
        this(new ValueHolder(0), storageID, locationID);
    }

    public StorageLocationComboTableController(final ValueModel trelast_sone_ID, final ValueModel storageID, final ValueModel locationID) {
        this.trelast_sone_ID = trelast_sone_ID;
        // The cast needs the model to hold an Integer. A non-positive value gives 0, so -3 becomes
        // 0 and 7 stays 7.
        initialSone = (int) trelast_sone_ID.getValue() > 0 ? (int) trelast_sone_ID.getValue() : 0;

        // Unless developer mode is on or the license check in the call passes, no sone table is
        // built and the field stays null.
        if (!Workbench.isDeveloperMode() && !LicenseManager.isProductBoughtWithCurrentLicense("30037")) {
            trelast_soneTable = null;
        } else {
            trelast_soneTable = new IdNameComboTable(trelast_sone_ID.getValue().toString(),
                    getTrelast_SoneRows(),
                    true);

            trelast_soneTable.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        int sone = 0;
                        // Any failure while reading the selection, such as a null row or a
                        // non-numeric id, leaves sone at 0, and that 0 is then written to the
                        // model.
                        try {
                            // get selected sone id
                            Trelast_SoneRow selectedRow = (Trelast_SoneRow) ((IdNameComboTable) e.getSource()).getSelectedItem();
                            sone = Integer.parseInt(selectedRow.getId());
                        } catch (Exception ex) {
                        }
                        StorageLocationComboTableController.this.trelast_sone_ID.setValue(sone);
                    }
                }
            });
        }
        this.storageID = storageID;
        this.locationID = locationID;
        // Both models must hold Integer values here. The storage value is also parsed from its
        // text to load the first location list.
        this.initialStorage = (int) storageID.getValue();
        this.initialLocation = (int) locationID.getValue();

        storageTable = new IdNameComboTable(storageID.getValue().toString(),
                getStorageRows(),
                false);
        // Builds the first location table for the initial storage and asks it to preselect the
        // initial location. createLocationPart sets locationID to 0 first, so the model changes
        // again only if the table's selection raises an item event.
        createLocationPart(getLocationRows(Integer.parseInt(storageID.getValue().toString())), (int) locationID.getValue());

        storageTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    StorageRow selectedRow = (StorageRow) ((IdNameComboTable) e.getSource()).getSelectedItem();
                    int storage = Integer.parseInt(selectedRow.getId());
                    // Example: initial storage 5 with location 12. Switching to storage 8
                    // preselects row 8's getLokasjonid, and switching back to 5 preselects 12
                    // again.
                    createLocationPart(getLocationRows(selectedRow),
                            storage == initialStorage ? initialLocation : selectedRow.getSource().getLokasjonid());

                    // The location part is rebuilt before storageID is written, so by the time
                    // storageID changes and valueChanged runs, getLocationTable already shows the
                    // new storage's locations.
                    StorageLocationComboTableController.this.storageID.setValue(storage);
                    valueChanged();
                }
            }
        });

        UiUtils.enterNextFocus(storageTable);
    }

    /**
     * Protected so a subclass can supply other rows. The constructor calls it, so an override runs
     * before the subclass's own fields are initialised.
     */
    protected ArrayList<IdNameRow> getStorageRows() {
        return StorageLocationDBUtil.getStorages();
    }

    protected ArrayList<IdNameRow> getLocationRows(final int storage) {
        return StorageLocationDBUtil.getLocationForStorage(storage);
    }

    /**
     * Parses the row's text id, so a non-numeric id throws NumberFormatException.
     */
    private ArrayList<IdNameRow> getLocationRows(final StorageRow row) {
        return getLocationRows(Integer.parseInt(row.getId()));
    }

    /**
     * Clears the wrapper and zeroes locationID before adding the new table. A storage with no
     * locations therefore leaves locationID at 0 with no listener attached.
     */
    private void createLocationPart(final ArrayList<IdNameRow> rows, final int selectValue) {
        locationWrapper.removeAll();
        locationID.setValue(0);
        locationWrapper.add(locationTable = new IdNameComboTable(locationID.getValue().toString(), rows, false));
        // An empty list gets neither a listener nor a selection, but the empty table is still
        // shown.
        if (rows.size() > 0) {
            locationTable.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        // get selected location id
                        LocationRow selectedRow = (LocationRow) ((IdNameComboTable) e.getSource()).getSelectedItem();
                        if (selectedRow != null) {
                            StorageLocationComboTableController.this.locationID.setValue(selectedRow.getSource().getLokasjonid());
                        }
                        valueChanged();
                    }
                }
            });
            
            // When selectValue returns false, the first row is chosen instead. For example, asking
            // for 12 among rows 3 and 4 selects row 3.
            if(selectValue!=0){
                if (!locationTable.selectValue(Integer.toString(selectValue))) {
                    locationTable.setSelectedIndex(0);
                }          
            }else{
                locationTable.setSelectedIndex(0);
            }           
            
            UiUtils.enterNextFocus(locationTable);
        }
        // Refreshes the wrapper so the table that was just swapped in is displayed.
        locationWrapper.updateUI();
    }

    public ValueModel getTrelast_sone_ID() {
        return trelast_sone_ID;
    }

    public IdNameComboTable getTrelast_soneTable() {
        return trelast_soneTable;
    }

    public ValueModel getStorageID() {
        return storageID;
    }

    public IdNameComboTable getStorageTable() {
        return storageTable;
    }

    public ValueModel getLocationID() {
        return locationID;
    }

    public Component getLocationTable() {
        return locationWrapper;
    }

    public void valueChanged() {

    }

    /**
     * Storage is selected first because its listener may rebuild the location table, which the
     * location step then targets. Each model is also written directly. The sone step is skipped
     * when soneid is 0 or less. Any exception stops the remaining steps and is printed.
     */
    public void setSoneStorageLocation(int soneid, int selectedStorageID, int selectedLocationID) {
        try {
            storageTable.selectValue(selectedStorageID + "");
            storageID.setValue(selectedStorageID);
            locationTable.selectValue(selectedLocationID + "");
            locationID.setValue(selectedLocationID);
            if (soneid > 0) {
                trelast_soneTable.selectValue(soneid + "");
                trelast_sone_ID.setValue(soneid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike setSoneStorageLocation, this writes no models itself and leaves model updates to the
     * tables' selection listeners.
     */
    public void setStorageLocation(int selectedStorageID, int selectedLocationID) {
        try {
            storageTable.selectValue(selectedStorageID + "");
            locationTable.selectValue(selectedLocationID + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Zeroes storageID, clears the storage selection and swaps in an empty location table, which
     * also zeroes locationID. The two parts sit in separate try blocks, so a failure in the first
     * still lets the second run.
     */
    public void removeStorageLocation() {
        try {
            storageID.setValue(0);
            storageTable.setSelectedIndex(-1);
        } catch (Exception ex) {
        }
        try {
            createLocationPart(new ArrayList<IdNameRow>(0), 0);
        } catch (Exception ex) {
        }
    }

    public void setStorage(String selectedStorageID) {
        try {
            storageTable.selectValue(selectedStorageID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLocation(String selectedLocationID) {
        try {
            locationTable.selectValue(selectedLocationID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes true so that only rows whose isActiveRow is true are offered.
     */
    protected ArrayList<IdNameRow> getTrelast_SoneRows() {
        return StorageLocationDBUtil.getTrelast_SoneList(true);
    }
}
