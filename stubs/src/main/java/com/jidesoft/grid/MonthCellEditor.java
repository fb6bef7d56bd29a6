/*
 * Stand-in for com.jidesoft.grid.MonthCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class MonthCellEditor extends javax.swing.DefaultCellEditor {
}
