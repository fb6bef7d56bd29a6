/*
 * Stand-in for com.jidesoft.combobox.ListComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class ListComboBox extends AbstractComboBox {
}
