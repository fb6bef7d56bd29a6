/*
 * Stand-in for com.jidesoft.grid.BooleanCheckBoxCellRenderer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class BooleanCheckBoxCellRenderer extends javax.swing.JCheckBox implements javax.swing.table.TableCellRenderer {
}
