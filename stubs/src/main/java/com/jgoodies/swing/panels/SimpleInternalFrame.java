/*
 * Stand-in for com.jgoodies.swing.panels.SimpleInternalFrame from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.panels;

public class SimpleInternalFrame extends javax.swing.JPanel {
}
