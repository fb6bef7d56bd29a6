/*
 * Stand-in for com.jidesoft.combobox.TableComboBoxSearchable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class TableComboBoxSearchable extends com.jidesoft.swing.ComboBoxSearchable {
}
