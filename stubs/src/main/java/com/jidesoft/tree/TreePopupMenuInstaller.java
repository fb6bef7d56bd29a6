/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * Shows a popup menu on a right click on a tree; the clicked node is selected first, and the
 * menu's items come from the customizers added to the installer.
 */
package com.jidesoft.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreePopupMenuInstaller {

    private final JTree tree;
    private final List<TreePopupMenuCustomizer> customizers = new ArrayList<>();
    private final MouseAdapter trigger = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            show(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            show(e);
        }
    };

    public TreePopupMenuInstaller(JTree tree) {
        this.tree = tree;
        installListeners();
    }

    public void addTreePopupMenuCustomizer(TreePopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }

    public void installListeners() {
        tree.removeMouseListener(trigger);
        tree.addMouseListener(trigger);
    }

    private void show(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        JPopupMenu popup = new JPopupMenu();
        TreePath[] paths = tree.getSelectionPaths();
        for (TreePopupMenuCustomizer c : customizers) {
            c.customizePopupMenu(tree, popup, paths == null ? new TreePath[0] : paths);
        }
        if (popup.getComponentCount() > 0) {
            popup.show(tree, e.getX(), e.getY());
        }
    }
}
