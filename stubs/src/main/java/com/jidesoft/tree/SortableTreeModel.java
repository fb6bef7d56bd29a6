/*
 * Stand-in for com.jidesoft.tree.SortableTreeModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tree;

public class SortableTreeModel extends javax.swing.tree.DefaultTreeModel {
}
