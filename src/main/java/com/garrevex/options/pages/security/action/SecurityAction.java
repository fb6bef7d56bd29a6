package com.garrevex.options.pages.security.action;

import com.garrevex.options.pages.security.SecurityInputDialog;
import com.garrevex.options.pages.security.SecurityUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Runs another action only for someone who knows the administrator password, when one is set;
 * without one the action runs at once. It shows as the action it wraps (name, tooltip, mnemonic,
 * and the icon when useIcon is true).
 */
public class SecurityAction extends AbstractAction {

    private final Action action;

    public SecurityAction(Action action) {
        this(action, true);
    }

    /**
     * Values are copied once here. Later changes to the wrapped action's name, tooltip, mnemonic
     * or icon are not reflected.
     */
    public SecurityAction(Action action, boolean useIcon) {
        this.action = action;
        putValue(NAME, action.getValue(NAME));
        putValue(SHORT_DESCRIPTION, action.getValue(SHORT_DESCRIPTION));
        putValue(MNEMONIC_KEY, action.getValue(MNEMONIC_KEY));
        if (useIcon) {
            putValue(SMALL_ICON, action.getValue(SMALL_ICON));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The password is asked on every invocation; no earlier success is remembered. A prompt
        // that does not authenticate drops the event.
        if (SecurityUtil.isAdministratorPasswordActive()) {
            SecurityInputDialog dialog = new SecurityInputDialog();
            dialog.showDialogInCenter();
            if (!dialog.isUserAuthenticated()) {
                return;
            }
        }
        // The original event is passed on unchanged.
        action.actionPerformed(e);
    }
}
