package com.garrevex.gui.components.view.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * A key listener which when bound to a view, allows a user to hit Enter, and
 * thereby call an open action.
 */
public class OpenOnEnterKeyListener extends KeyAdapter {

    private final Action openSelectedAction;

    public OpenOnEnterKeyListener(Action openSelectedAction) {
        this.openSelectedAction = openSelectedAction;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        if (openSelectedAction != null) {
            if (openSelectedAction.isEnabled() && evt.getKeyCode() == KeyEvent.VK_ENTER) {
                // Consumed before running the action so the view does not also handle Enter
                // itself, for example by moving the table selection down a row.
                evt.consume();
                ActionEvent event = new ActionEvent(evt.getSource(), evt.getID(), evt.paramString(), evt.getWhen(), evt.getModifiers());
                openSelectedAction.actionPerformed(event);
            }
        } else {
            // A missing action is reported on every key press, not only Enter, since this branch
            // does not check the key code.
            System.err.println("Default open action not set!");
        }
    }
}
