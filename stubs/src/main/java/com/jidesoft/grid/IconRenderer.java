/*
 * Stand-in for com.jidesoft.grid.IconRenderer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class IconRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
