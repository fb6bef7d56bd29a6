/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * Expands trees and saves and restores which nodes are expanded and selected.
 */
package com.jidesoft.tree;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class TreeUtils {

    private TreeUtils() {
    }

    public static void expandAll(JTree tree) {
        expandAll(tree, true);
    }

    /** Expands (or collapses) every node of the tree. */
    public static void expandAll(JTree tree, boolean expand) {
        Object root = tree.getModel().getRoot();
        if (root != null) {
            expandAll(tree, new TreePath(root), expand);
        }
    }

    private static void expandAll(JTree tree, TreePath path, boolean expand) {
        Object node = path.getLastPathComponent();
        int n = tree.getModel().getChildCount(node);
        for (int i = 0; i < n; i++) {
            expandAll(tree, path.pathByAddingChild(tree.getModel().getChild(node, i)), expand);
        }
        if (expand) {
            tree.expandPath(path);
        } else if (path.getParentPath() != null || !tree.isRootVisible()) {
            tree.collapsePath(path);
        }
    }

    /** "1" when the row is expanded, else "0". */
    public static String saveExpansionState(JTree tree, int row) {
        return tree.isExpanded(row) ? "1" : "0";
    }

    public static void loadExpansionState(JTree tree, int row, String state) {
        if ("1".equals(state) && row < tree.getRowCount()) {
            tree.expandRow(row);
        }
    }

    /** The paths of the expanded nodes. */
    public static Enumeration<TreePath> saveExpansionStateByTreePath(JTree tree) {
        Object root = tree.getModel().getRoot();
        Enumeration<TreePath> e = root == null ? null : tree.getExpandedDescendants(new TreePath(root));
        return e == null ? Collections.emptyEnumeration() : Collections.enumeration(Collections.list(e));
    }

    public static void loadExpansionStateByTreePath(JTree tree, Enumeration<TreePath> paths) {
        while (paths != null && paths.hasMoreElements()) {
            tree.expandPath(paths.nextElement());
        }
    }

    public static TreePath[] saveSelection(JTree tree) {
        return tree.getSelectionPaths();
    }

    public static void loadSelection(JTree tree, TreePath[] selection) {
        tree.setSelectionPaths(selection);
    }
}
