/*
 * Stand-in for com.jidesoft.grid.DefaultSpanTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class DefaultSpanTableModel extends javax.swing.table.DefaultTableModel {
}
