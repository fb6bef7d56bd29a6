/*
 * Stand-in for com.standbysoft.component.date.swing.JDateEditComponent from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.date.swing;

public class JDateEditComponent extends javax.swing.JComboBox<Object> {
}
