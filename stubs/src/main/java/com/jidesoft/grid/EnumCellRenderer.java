/*
 * Stand-in for com.jidesoft.grid.EnumCellRenderer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class EnumCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
