/*
 * Stand-in for com.jidesoft.grid.DateCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class DateCellEditor extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor {
}
