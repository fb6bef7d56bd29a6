/*
 * Stand-in for com.jidesoft.combobox.AbstractComboBox from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public abstract class AbstractComboBox extends javax.swing.JComboBox<Object> {
}
