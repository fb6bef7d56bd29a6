/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box holding a month: a date shown by month and year, picked in a calendar.
 */
package com.jidesoft.combobox;

import java.text.SimpleDateFormat;

public class MonthComboBox extends DateExComboBox {

    public MonthComboBox() {
        super();
        setFormat(new SimpleDateFormat("MMMM yyyy"));
    }
}
