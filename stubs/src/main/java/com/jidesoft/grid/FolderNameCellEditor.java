/*
 * Stand-in for com.jidesoft.grid.FolderNameCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class FolderNameCellEditor extends javax.swing.DefaultCellEditor {
}
