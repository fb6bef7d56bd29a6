/*
 * Stand-in for com.jidesoft.combobox.TableComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class TableComboBox extends AbstractComboBox {
}
