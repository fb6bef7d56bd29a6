/*
 * Stand-in for com.jidesoft.grid.AbstractGroupTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public abstract class AbstractGroupTableModel extends javax.swing.table.AbstractTableModel {
}
