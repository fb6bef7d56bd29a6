/*
 * Stand-in for com.jidesoft.grid.PropertyPane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class PropertyPane extends javax.swing.JPanel {
}
