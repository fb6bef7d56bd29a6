package com.garrevex.gui.components.view.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Mouse listener which can be bound to a view to open the selected object(s) on
 * a double left-click. Allows an action to be performed on a double left-click
 * on a specific view.
 *
 */
public class OpenOnDoubleLeftClickMouseListener extends MouseAdapter {

    /**
     * Holds the number of clicks before calling the action
     */
    private int clickCount;
    /**
     * The action to run when the clickcount is reached
     */
    private final Action openSelectedAction;

    /**
     * A mouse listener which when bound to a view runs the given action on a
     * double left-click.
     *
     * @param openSelectedAction the action to run
     */
    public OpenOnDoubleLeftClickMouseListener(Action openSelectedAction) {
        this.openSelectedAction = openSelectedAction;
        // Defaults to two clicks; the setter can change it, and any count other than the exact
        // value, including triple clicks, is ignored.
        this.clickCount = 2;
    }

    /**
     * Method called within the listener for mouse clicks
     *
     * @param evt the mouse event
     */
    @Override
    public synchronized void mouseClicked(MouseEvent evt) {
        // A null or disabled action silently swallows the click rather than failing.
        if (openSelectedAction != null && openSelectedAction.isEnabled()) {
            // Only the exact click count with the left button triggers; a right double-click never
            // opens.
            if (evt.getClickCount() == clickCount && evt.getButton() == MouseEvent.BUTTON1) {
                // The mouse event is rebuilt as an ActionEvent keeping source, id, time and
                // modifiers, so the action can inspect which view and modifier keys were involved.
                ActionEvent event = new ActionEvent(evt.getSource(), evt.getID(), evt.paramString(), evt.getWhen(), evt.getModifiers());
                openSelectedAction.actionPerformed(event);
            }
        }
    }

    /**
     * Get the clickCount
     *
     * @return the clickCount
     */
    public int getClickCount() {
        return clickCount;
    }

    /**
     * Set the clickCount
     *
     * @param clickCount the clickCount to set
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
