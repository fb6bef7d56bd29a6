/*
 * Stand-in for com.jidesoft.pane.CollapsiblePane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane;

public class CollapsiblePane extends javax.swing.JPanel {
}
