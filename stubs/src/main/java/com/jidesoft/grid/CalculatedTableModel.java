/*
 * Stand-in for com.jidesoft.grid.CalculatedTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class CalculatedTableModel extends javax.swing.table.AbstractTableModel implements TableModelWrapper {
}
