/*
 * Stand-in for com.jidesoft.list.AbstractGroupableListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public abstract class AbstractGroupableListModel extends javax.swing.AbstractListModel<Object> {
}
