/*
 * Wraps an existing action: the constructor copies the template's keys onto the wrapper through
 * UiUtils, and actionPerformed runs the subclass hooks around the template's own handler.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class AbstractActionWrapper extends AbstractAction {
    final Action template;

    public AbstractActionWrapper(Action template) {
        this.template = template;
        UiUtils.copyActionKeys(this, template);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The template runs only when beforeActionPerformed returns true; afterActionPerformed
        // runs in both cases.
        if(beforeActionPerformed(e)) {
            template.actionPerformed(e);
        }
        afterActionPerformed(e);
    }

    public abstract boolean beforeActionPerformed(ActionEvent e);
    public abstract void afterActionPerformed(ActionEvent e);
}
