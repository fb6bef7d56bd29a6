/*
 * Stand-in for com.jidesoft.combobox.MonthComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class MonthComboBox extends AbstractComboBox {
}
