/*
 * Stand-in for com.jidesoft.grid.NestedTableHeader from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class NestedTableHeader extends javax.swing.table.JTableHeader {
}
