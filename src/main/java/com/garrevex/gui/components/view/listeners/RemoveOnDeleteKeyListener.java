package com.garrevex.gui.components.view.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Key adapter which when bound to a view, calls the delete selected action when
 * the delete key is pressed.
 *
 */
public class RemoveOnDeleteKeyListener extends KeyAdapter {

    private final Action deleteSelectedAction;

    public RemoveOnDeleteKeyListener(Action deleteSelectedAction) {
        this.deleteSelectedAction = deleteSelectedAction;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            // Checked here so a disabled delete action ignores the key; the action still gets a
            // null event and must not read it.
            if (deleteSelectedAction.isEnabled()) {
                deleteSelectedAction.actionPerformed(null);
            }
        }
    }
}
