/*
 * Pressing Up while only the first row of the tree is selected clears the selection and gives
 * focus to another component.
 */
package com.garrevex.gui.components.view.tree.listeners;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTree;

public class TreeScrollPaneKeyListener extends KeyAdapter {
    private final JTree tree;
    private final Component focusable;

    public TreeScrollPaneKeyListener(JTree tree, Component focusable) {
        this.tree = tree;
        this.focusable = focusable;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_UP) {


            int rows[] = tree.getSelectionRows();
            // Only a single selection triggers the hand-off; with several rows or none (null)
            // selected, Up keeps its normal tree behaviour. For example, rows {0} clears the
            // selection and moves focus, while rows {0,1} does not.
            if (rows != null && rows.length == 1) {

                if (rows[0] == 0) {
                    tree.clearSelection();
                    focusable.requestFocus();
                }
            }
        }
    }
}
