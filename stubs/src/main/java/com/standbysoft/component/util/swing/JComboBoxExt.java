/*
 * Stand-in for com.standbysoft.component.util.swing.JComboBoxExt from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.util.swing;

public class JComboBoxExt extends javax.swing.JComboBox<Object> {
}
