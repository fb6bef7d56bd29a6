/*
 * Records which visible rows of a JTree are expanded as TreePath objects, and later expands those
 * same paths again to restore that state.
 */
package com.garrevex.gui.utilities;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Utility-metoder for et tre
 */
public class TreeUtils {
    /**
     * Lagrer nåværende tilstand på treet.
     */
    public static Vector savePaths(JTree tree) {
        Vector paths = new Vector();

        // Only visible rows are scanned, so expanded nodes under a collapsed parent are not
        // recorded.
        for (int row = 0; row < tree.getRowCount(); row++) {
            if (tree.isExpanded(row)) {
                paths.add(tree.getPathForRow(row));
            }
        }

        return paths;
    }

    /**
     * Applisere forrige treestruktur.
     */
    public static void loadPaths(Vector paths, JTree tree) {

        for (int i = 0; i < paths.size(); i++) {
            tree.expandPath((TreePath) paths.get(i));
        }
    }
}
