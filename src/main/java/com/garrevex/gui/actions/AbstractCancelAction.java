/*
 * Base for cancel actions with a default or caller-given name, a shared cancel icon and Q as the
 * mnemonic key; subclasses supply actionPerformed.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractCancelAction extends AbstractAction {

    private static final String TITLE = "Avbryt";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/cancel.png");

    public AbstractCancelAction() {
        this(TITLE);
    }

    public AbstractCancelAction(String name) {
        super(name);
        putValue(AbstractAction.SMALL_ICON, ICON);
        // Q matches the "(Alt + Q)" text that is set as the tooltip on the next line.
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_Q);
        putValue(AbstractAction.SHORT_DESCRIPTION, "(Alt + Q)");
    }
}
