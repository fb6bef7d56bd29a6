/*
 * Stand-in for com.jidesoft.pane.FloorTabbedPane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane;

public class FloorTabbedPane extends javax.swing.JTabbedPane {
}
