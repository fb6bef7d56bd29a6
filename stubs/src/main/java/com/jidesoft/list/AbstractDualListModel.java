/*
 * Stand-in for com.jidesoft.list.AbstractDualListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public abstract class AbstractDualListModel extends javax.swing.AbstractListModel<Object> implements DualListModel {
}
