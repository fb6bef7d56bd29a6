/*
 * Stand-in for com.jidesoft.combobox.ExComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public abstract class ExComboBox extends AbstractComboBox {
}
