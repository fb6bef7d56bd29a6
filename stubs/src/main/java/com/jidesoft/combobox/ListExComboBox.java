/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * An ExComboBox that lists its items.
 */
package com.jidesoft.combobox;

import javax.swing.ComboBoxModel;

public class ListExComboBox extends ExComboBox {

    public ListExComboBox() {
        super();
    }

    public ListExComboBox(Object[] items) {
        super(items);
    }

    @SuppressWarnings("unchecked")
    public ListExComboBox(ComboBoxModel model) {
        super((ComboBoxModel<Object>) model);
    }

    /** None: the combo box opens the list of its items. */
    @Override
    public PopupPanel createPopupComponent() {
        return null;
    }
}
