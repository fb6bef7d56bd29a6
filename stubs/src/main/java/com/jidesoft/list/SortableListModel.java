/*
 * Stand-in for com.jidesoft.list.SortableListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class SortableListModel extends javax.swing.AbstractListModel<Object> implements ListModelWrapper {
}
