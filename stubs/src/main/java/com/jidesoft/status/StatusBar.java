/*
 * Stand-in for com.jidesoft.status.StatusBar from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.status;

public class StatusBar extends javax.swing.JPanel {
}
