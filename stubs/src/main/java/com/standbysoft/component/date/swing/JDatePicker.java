/*
 * Stand-in for com.standbysoft.component.date.swing.JDatePicker from Standbysoft's date components, which no registry serves.
 */
package com.standbysoft.component.date.swing;

public class JDatePicker extends JDateEditComponent {
}
