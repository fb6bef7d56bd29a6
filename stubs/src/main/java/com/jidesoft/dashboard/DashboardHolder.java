/*
 * Stand-in for com.jidesoft.dashboard.DashboardHolder from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public class DashboardHolder extends javax.swing.JPanel {
}
