/*
 * Stand-in for com.jidesoft.combobox.PopupPanel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class PopupPanel extends javax.swing.JPanel {
}
