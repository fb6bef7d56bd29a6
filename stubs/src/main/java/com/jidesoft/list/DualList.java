/*
 * Stand-in for com.jidesoft.list.DualList from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class DualList extends javax.swing.JPanel {
}
