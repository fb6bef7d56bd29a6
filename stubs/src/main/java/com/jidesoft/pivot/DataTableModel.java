/*
 * Stand-in for com.jidesoft.pivot.DataTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pivot;

public class DataTableModel extends javax.swing.table.AbstractTableModel {
}
