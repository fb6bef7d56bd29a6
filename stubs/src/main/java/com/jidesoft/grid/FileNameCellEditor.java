/*
 * Stand-in for com.jidesoft.grid.FileNameCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class FileNameCellEditor extends javax.swing.DefaultCellEditor {
}
