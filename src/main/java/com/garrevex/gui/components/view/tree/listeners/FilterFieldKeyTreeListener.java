/*
 * Moves keyboard focus to the given tree when Down is pressed in the component this listener is
 * attached to, and selects a starting row there.
 */
package com.garrevex.gui.components.view.tree.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class FilterFieldKeyTreeListener extends KeyAdapter {
    private final JTree treeToFocus;

    public FilterFieldKeyTreeListener(JTree focusable) {
        this.treeToFocus = focusable;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {

            treeToFocus.requestFocus();

            TreePath rows[] = treeToFocus.getSelectionPaths();
            // getSelectionPaths returns null when nothing is selected; in that case the first
            // visible row is selected, so the arrow keys have a starting point.
            if (rows == null || rows.length < 0) {
                TreePath firstPath = treeToFocus.getPathForRow(0);
                // getPathForRow gives null for a tree with no visible rows, so nothing is selected
                // then.
                if (firstPath != null) {
                    treeToFocus.getSelectionModel().setSelectionPath(firstPath);
                }
            }
        }
    }
}
