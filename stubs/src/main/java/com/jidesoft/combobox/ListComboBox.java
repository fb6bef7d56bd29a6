/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box that lists its items.
 */
package com.jidesoft.combobox;


public class ListComboBox extends AbstractComboBox {

    public ListComboBox() {
        super();
    }

    public ListComboBox(Object[] items) {
        super(items);
    }
}
