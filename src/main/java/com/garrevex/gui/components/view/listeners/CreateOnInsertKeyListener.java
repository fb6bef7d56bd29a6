package com.garrevex.gui.components.view.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Key adapter which when bound to a view, calls the create action when the
 * insert key is pressed.
 *
 */
public class CreateOnInsertKeyListener extends KeyAdapter {

    /**
     * Held for the listener's lifetime; the constructor does not check it, so a null action fails
     * only when Insert is pressed.
     */
    private final Action createAction;

    public CreateOnInsertKeyListener(Action createAction) {
        this.createAction = createAction;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_INSERT && createAction.isEnabled()) {
            // The action receives a null event, so it must not read source or modifiers from its
            // argument. As with the delete listener, isEnabled is checked here.
            createAction.actionPerformed(null);
        }
    }
}
