/*
 * Adapts an existing action so it can sit on a dialog button. Every property, enabled-state and
 * listener call is forwarded to the wrapped action, so the button looks and behaves like that
 * action, and disposing the dialog is the only added behaviour.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.garrevex.core.patterns.SuccessSupport;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Delegates to the wrapped action and disposes the dialog when that action reports success.
 */
class SuccessDisposeAction extends AbstractAction {

    private final AbstractAction action;
    private final JDialog dialog;

    SuccessDisposeAction(AbstractAction action, JDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    /**
     * Forwarding makes NAME and SMALL_ICON come from the wrapped action; the wrapper's own
     * inherited key table stays empty.
     */
    @Override
    public Object getValue(String key) {
        return action.getValue(key);
    }

    @Override
    public void putValue(String key, Object newValue) {
        action.putValue(key, newValue);
    }

    @Override
    public boolean isEnabled() {
        return action.isEnabled();
    }

    @Override
    public void setEnabled(boolean newValue) {
        action.setEnabled(newValue);
    }

    @Override
    public Object[] getKeys() {
        return action.getKeys();
    }

    /**
     * Listeners attach to the wrapped action, so a button bound to this wrapper follows later
     * enabled or name changes made on the original.
     */
    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        action.addPropertyChangeListener(listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        action.removePropertyChangeListener(listener);
    }

    @Override
    public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
        return action.getPropertyChangeListeners();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        action.actionPerformed(e);
        // Success is read only after actionPerformed returns, so only success set synchronously
        // counts; an action without SuccessSupport never closes the dialog.
        if (action instanceof SuccessSupport && ((SuccessSupport) action).isSuccess()) {
            dialog.dispose();
        }
    }

}
