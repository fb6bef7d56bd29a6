/*
 * Stand-in for com.jgoodies.swing.panels.HeaderPanel from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.panels;

public class HeaderPanel extends javax.swing.JPanel {
}
