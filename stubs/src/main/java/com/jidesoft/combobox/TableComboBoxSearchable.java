/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * Type-ahead search in the items of a table combo box.
 */
package com.jidesoft.combobox;

import com.jidesoft.swing.ComboBoxSearchable;

public class TableComboBoxSearchable extends ComboBoxSearchable {

    public TableComboBoxSearchable(TableComboBox comboBox) {
        super(comboBox);
    }
}
