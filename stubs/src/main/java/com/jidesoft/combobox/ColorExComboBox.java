/*
 * Stand-in for com.jidesoft.combobox.ColorExComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class ColorExComboBox extends ExComboBox {
}
