/*
 * Stand-in for com.jidesoft.grid.EnumCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class EnumCellEditor extends javax.swing.DefaultCellEditor {
}
