/*
 * Stand-in for com.jidesoft.grid.AbstractMultiTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public abstract class AbstractMultiTableModel extends javax.swing.table.AbstractTableModel implements MultiTableModel {
}
