/*
 * Stand-in for com.jidesoft.grid.SortTableHeaderRenderer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class SortTableHeaderRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
