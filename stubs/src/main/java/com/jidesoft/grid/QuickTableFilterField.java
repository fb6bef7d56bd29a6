/*
 * Stand-in for com.jidesoft.grid.QuickTableFilterField from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class QuickTableFilterField extends javax.swing.JPanel {
}
