/*
 * Stand-in for com.jidesoft.combobox.CalendarViewer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.combobox;

public class CalendarViewer extends javax.swing.JPanel {
}
