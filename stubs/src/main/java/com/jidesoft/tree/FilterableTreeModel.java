/*
 * Stand-in for com.jidesoft.tree.FilterableTreeModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tree;

public class FilterableTreeModel extends javax.swing.tree.DefaultTreeModel {
}
