/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * Fills the popup menu shown on a tree.
 */
package com.jidesoft.tree;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public interface TreePopupMenuCustomizer {

    void customizePopupMenu(JTree tree, JPopupMenu popup, TreePath[] paths);
}
