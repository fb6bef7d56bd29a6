/*
 * Stand-in for com.jidesoft.status.StatusBarItem from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.status;

public class StatusBarItem extends javax.swing.JPanel {
}
