/*
 * Stand-in for com.jidesoft.grid.PasswordCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class PasswordCellEditor extends javax.swing.DefaultCellEditor {
}
