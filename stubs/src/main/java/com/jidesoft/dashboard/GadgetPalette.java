/*
 * Stand-in for com.jidesoft.dashboard.GadgetPalette from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public class GadgetPalette extends javax.swing.JPanel {
}
