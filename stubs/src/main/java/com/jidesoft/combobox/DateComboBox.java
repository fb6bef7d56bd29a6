/*
 * Stand-in for com.jidesoft.combobox.DateComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class DateComboBox extends AbstractComboBox {
}
