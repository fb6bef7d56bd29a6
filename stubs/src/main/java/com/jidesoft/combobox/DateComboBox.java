/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box holding a date, picked in a calendar or typed.
 */
package com.jidesoft.combobox;

public class DateComboBox extends DateExComboBox {

    public DateComboBox() {
        super();
    }
}
