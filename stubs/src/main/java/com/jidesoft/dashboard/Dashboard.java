/*
 * Stand-in for com.jidesoft.dashboard.Dashboard from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public class Dashboard extends javax.swing.JPanel {
}
