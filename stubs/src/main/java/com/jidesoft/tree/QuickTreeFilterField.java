/*
 * Stand-in for com.jidesoft.tree.QuickTreeFilterField from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tree;

public class QuickTreeFilterField extends javax.swing.JPanel {
}
