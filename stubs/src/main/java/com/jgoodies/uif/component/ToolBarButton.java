/*
 * Stand-in for com.jgoodies.uif.component.ToolBarButton from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.uif.component;

public class ToolBarButton extends javax.swing.JButton {
}
