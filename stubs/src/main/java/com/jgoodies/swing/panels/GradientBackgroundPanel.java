/*
 * Stand-in for com.jgoodies.swing.panels.GradientBackgroundPanel from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.panels;

public class GradientBackgroundPanel extends javax.swing.JPanel {
}
