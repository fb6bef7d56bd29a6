/*
 * Stand-in for com.jidesoft.grid.IPAddressCellEditor from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class IPAddressCellEditor extends javax.swing.DefaultCellEditor {
}
