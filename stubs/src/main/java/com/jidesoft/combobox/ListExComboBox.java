/*
 * Stand-in for com.jidesoft.combobox.ListExComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class ListExComboBox extends ExComboBox {
}
