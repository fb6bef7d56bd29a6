/*
 * Stand-in for com.jidesoft.grid.MultilineStringCellRenderer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class MultilineStringCellRenderer extends javax.swing.JTextArea implements javax.swing.table.TableCellRenderer {
}
