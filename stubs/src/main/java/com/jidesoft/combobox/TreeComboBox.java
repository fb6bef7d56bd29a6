/*
 * Stand-in for com.jidesoft.combobox.TreeComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class TreeComboBox extends AbstractComboBox {
}
