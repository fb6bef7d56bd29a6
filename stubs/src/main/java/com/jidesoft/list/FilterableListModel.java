/*
 * Stand-in for com.jidesoft.list.FilterableListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class FilterableListModel extends javax.swing.AbstractListModel<Object> implements ListModelWrapper {
}
