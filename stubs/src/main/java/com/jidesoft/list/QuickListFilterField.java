/*
 * Stand-in for com.jidesoft.list.QuickListFilterField from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class QuickListFilterField extends javax.swing.JPanel {
}
