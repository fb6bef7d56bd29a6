/*
 * Stand-in for com.jidesoft.grid.MultilineStringCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class MultilineStringCellEditor extends javax.swing.DefaultCellEditor {
}
