/*
 * Stand-in for com.jidesoft.pane.CollapsiblePaneTitleButton from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane;

public class CollapsiblePaneTitleButton extends javax.swing.JButton {
}
