package com.garrevex.olfi.services.ocr.interpreter.purchasebinding.ui;

import com.jidesoft.combobox.TableComboBox;

/**
 * Chooses the purchase an interpreted invoice belongs to, from the supplier's open purchases. The
 * selected item is the purchase head in column 0, or null for the first row, which means none.
 */
public class PurchaseChooserComboTable extends TableComboBox {

    public PurchaseChooserComboTable(PurchaseChooserModel model) {
        super(model);
        // Only when there are rows. Row 0 is the no-purchase choice, so that is what is selected
        // at the start.
        if (model.getRowCount() > 0) {
            setSelectedIndex(0);
        }
    }
}
