/*
 * Stand-in for com.jidesoft.grid.BooleanCheckBoxCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class BooleanCheckBoxCellEditor extends javax.swing.DefaultCellEditor {
}
