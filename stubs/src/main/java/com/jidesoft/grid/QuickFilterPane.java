/*
 * Stand-in for com.jidesoft.grid.QuickFilterPane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class QuickFilterPane extends javax.swing.JPanel {
}
