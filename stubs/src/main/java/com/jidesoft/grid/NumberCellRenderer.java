/*
 * Stand-in for com.jidesoft.grid.NumberCellRenderer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class NumberCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
