/*
 * Stand-in for com.jgoodies.swing.util.ToolBarButton from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.util;

public class ToolBarButton extends javax.swing.JButton {
}
