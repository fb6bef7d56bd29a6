/*
 * Stand-in for com.jidesoft.pivot.PivotTablePane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pivot;

public class PivotTablePane extends javax.swing.JPanel {
}
