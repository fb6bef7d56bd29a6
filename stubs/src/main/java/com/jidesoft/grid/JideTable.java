/*
 * Stand-in for com.jidesoft.grid.JideTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class JideTable extends javax.swing.JTable {
}
