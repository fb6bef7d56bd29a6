/*
 * Stand-in for com.jidesoft.pane.CollapsiblePanes from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane;

public class CollapsiblePanes extends javax.swing.JPanel {
}
