/*
 * Stand-in for com.jidesoft.grid.TreeTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public abstract class TreeTableModel<T extends Row> extends javax.swing.table.AbstractTableModel {
}
