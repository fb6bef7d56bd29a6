/*
 * Base for save-as actions with a save-as icon and S as the mnemonic; every constructor ends in
 * the two-argument one.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractSaveAsAction extends AbstractAction {
    
    private static final String TITLE = "Lagre som";
    private static final String TOOLTIP = "Lagre som";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/save_as.png");
    private static final int MNEMONIC = KeyEvent.VK_S;
    
    public AbstractSaveAsAction() {
        // Uses the defaults for both values, giving "Lagre som" as the name and the tooltip.
        this(TITLE, TOOLTIP);
    }

    public AbstractSaveAsAction(String name, String tooltip) {
        if (TITLE != null) {
            putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(AbstractAction.SMALL_ICON, ICON);
        }
        // Action's SHORT_DESCRIPTION key is non-null, so TOOLTIP is stored here before the
        // argument replaces it.
        if (SHORT_DESCRIPTION != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_S);
        // The arguments overwrite the defaults written above, so these two lines decide what is
        // shown.
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
    }

    public AbstractSaveAsAction(String name) {
        // Caller's name with the default tooltip.
        this(name, TOOLTIP);
    }
}
