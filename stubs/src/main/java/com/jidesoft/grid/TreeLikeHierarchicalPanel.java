/*
 * Stand-in for com.jidesoft.grid.TreeLikeHierarchicalPanel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TreeLikeHierarchicalPanel extends javax.swing.JPanel {
}
