/*
 * Stand-in for com.jidesoft.grid.HierarchicalPanel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class HierarchicalPanel extends javax.swing.JPanel {
}
