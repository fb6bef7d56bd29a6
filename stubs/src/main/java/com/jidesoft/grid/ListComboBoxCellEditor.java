/*
 * Stand-in for com.jidesoft.grid.ListComboBoxCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class ListComboBoxCellEditor extends javax.swing.DefaultCellEditor {
}
