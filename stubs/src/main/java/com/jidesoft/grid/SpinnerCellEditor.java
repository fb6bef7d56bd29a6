/*
 * Stand-in for com.jidesoft.grid.SpinnerCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class SpinnerCellEditor extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor {
}
