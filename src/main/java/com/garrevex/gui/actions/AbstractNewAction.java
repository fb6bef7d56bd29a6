/*
 * Base for "new" actions with a shared icon, N as the mnemonic and "Ny" as both the default name
 * and the tooltip.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractNewAction extends AbstractAction {
    
    private static final String TITLE = "Ny";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_new.png");
    
    public AbstractNewAction() {
        putValue(AbstractAction.NAME, TITLE);
        putValue(AbstractAction.SMALL_ICON, ICON);
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_N);
        putValue(AbstractAction.SHORT_DESCRIPTION, "Ny");
    }

    public AbstractNewAction(String title) {
        // Runs the full default setup first and then replaces only the name, so the tooltip stays
        // "Ny".
        this();
        putValue(AbstractAction.NAME, title);
    }
}
