package com.garrevex.olfi.modules.project.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Copies another action's values and forwards events to it, so the same action can be shown in a
 * second place.
 */
public class DelegateAction extends AbstractAction {
    private final AbstractAction action;

    /**
     * 
     * Creates a new delegating action that copies the values of the specified
     * action and uses its actionPerformed method when performed. <br/>
     * Warning, use this carefully! The values are copied only once, so only
     * actions that are immutable should be delegated!
     * 
     * @param action
     *            the delegate action
     */
    public DelegateAction(AbstractAction action) {
        this.action = action;
        // A one-time copy: later changes to the delegate, such as enabled state or name, do not
        // carry over.
        for (Object s : action.getKeys()) {
            putValue((String) s, action.getValue((String) s));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        action.actionPerformed(e);

    }

}
