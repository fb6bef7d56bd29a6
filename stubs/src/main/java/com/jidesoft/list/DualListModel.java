/*
 * Stand-in for com.jidesoft.list.DualListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public interface DualListModel extends javax.swing.ListModel<Object> {
}
