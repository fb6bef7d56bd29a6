/*
 * Stand-in for com.jidesoft.grid.TableScrollPane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TableScrollPane extends javax.swing.JScrollPane {
}
