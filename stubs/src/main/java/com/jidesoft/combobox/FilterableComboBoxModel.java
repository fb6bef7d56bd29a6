/*
 * Stand-in for com.jidesoft.combobox.FilterableComboBoxModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class FilterableComboBoxModel extends javax.swing.AbstractListModel<Object> implements javax.swing.ComboBoxModel<Object> {
}
