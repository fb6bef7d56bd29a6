/*
 * Wraps one IdNameComboTable, filled from StorageLocationDBUtil.getSperretLocationList, in a panel
 * and keeps the caller's ValueModel in step with the picked row. The table starts on the model's
 * current value as text. Each SELECTED item event writes the row's getLokasjonid into that model
 * and then calls the empty valueChanged hook, which a subclass can override to react. setLocation
 * selects a row by id from outside.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SperretLocationComboTableController extends ZPanel {

    final ValueModel locationID;
    private IdNameComboTable locationTable;

    /**
     * The model must hold a non-null value before construction, because its toString becomes the
     * table's initial selection.
     */
    public SperretLocationComboTableController(final ValueModel locationID) {
        this.locationID = locationID;

        add(locationTable = new IdNameComboTable(locationID.getValue().toString(),
                StorageLocationDBUtil.getSperretLocationList(),
                false));

        locationTable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // get selected location id
                    LocationRow selectedRow = (LocationRow) ((IdNameComboTable) e.getSource()).getSelectedItem();
                    // A null selection leaves the model unchanged, but valueChanged still runs.
                    if (selectedRow != null) {
                        SperretLocationComboTableController.this.locationID.setValue(selectedRow.getSource().getLokasjonid());
                    }
                    valueChanged();
                }
            }
        });
    }

    public ValueModel getLocationID() {
        return locationID;
    }

    /**
     * Returns the panel itself, which holds the table, so callers place the whole component.
     */
    public Component getLocationTable() {
        return this;
    }

    public void valueChanged() {
    }

    /**
     * Any exception from selectValue is printed and not rethrown.
     */
    public void setLocation(String selectedLocationID) {
        try {
            locationTable.selectValue(selectedLocationID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


}
