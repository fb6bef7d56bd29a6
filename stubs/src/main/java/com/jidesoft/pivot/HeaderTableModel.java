/*
 * Stand-in for com.jidesoft.pivot.HeaderTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pivot;

public class HeaderTableModel extends javax.swing.table.AbstractTableModel {
}
