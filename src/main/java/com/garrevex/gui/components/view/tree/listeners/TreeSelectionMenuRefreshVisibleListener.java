/*
 * Asks a menu updater to recompute menu visibility whenever the tree selection changes, wrapping
 * the selection event's source in a MenuEvent because the updater takes one.
 */
package com.garrevex.gui.components.view.tree.listeners;

import com.garrevex.gui.components.menu.interfaces.MenuUpdater;

import javax.swing.event.MenuEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TreeSelectionMenuRefreshVisibleListener implements TreeSelectionListener {

    private final MenuUpdater updater;

    public TreeSelectionMenuRefreshVisibleListener(MenuUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        updater.menuRefreshVisible(new MenuEvent(e.getSource()));
    }
}
