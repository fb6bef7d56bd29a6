/*
 * Stand-in for com.standbysoft.component.util.swing.WindowsComboBoxUIExt from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.util.swing;

public class WindowsComboBoxUIExt extends javax.swing.plaf.basic.BasicComboBoxUI {
}
