/*
 * Stand-in for com.jidesoft.combobox.DateExComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class DateExComboBox extends ExComboBox {
}
