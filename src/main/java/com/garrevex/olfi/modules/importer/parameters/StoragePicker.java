/*
 * Storage dropdown built on the zCombo storage list, whose parameter value is the chosen storage
 * id as text.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.lager.LagerUtil;

/**
 * Uses the lager combo as basis
 */
public class StoragePicker extends zCombo implements CustomParameterObject  {

    public StoragePicker() {
        super(new ValueHolder(), zCombo.lager, null, false);
    }

    @Override
    public String getValue() {
        // With nothing selected, a storage id from LagerUtil.getRandomLagerId is used instead. If
        // no storage exists, an error dialog is shown and "0" is returned.
        if (getSelectedItem() == null) {
            try {
                return Integer.toString(LagerUtil.getRandomLagerId());
            } catch (NotFoundException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Mangler lager", "Du har ingen lager", ex).showDialog();
            }
            return "0";
        } else {
            return ((comboUnit)this.getSelectedItem()).getId().toString();
        }
    }

    @Override
    public void setValue(String value) {
        // Selects the entry whose id text equals value exactly. Unmatched values leave the
        // selection as it was.
        int ant = this.getModel().getSize();
        for (int i = 0; i < ant; i++) {
            String id = ((comboUnit) this.getModel().getElementAt(i)).getId().toString();
            if (id.equals(value)) {
                this.setSelectedIndex(i);
            }
        }
    }

}
